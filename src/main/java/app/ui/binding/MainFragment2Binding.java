/*
 * Gives typed handles to the views of the fragment_main2 layout, including a custom LangBar, so
 * callers can use them without looking up ids. The inflate methods build the tree from that layout
 * and hand its root to bind; bind can also be called on a tree that was inflated elsewhere. bind
 * resolves twenty-three views beneath the root in a fixed order. It builds the binding only when
 * all of them are found; otherwise it throws an exception naming the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cysalio.translate.master.ui.view.LangBar;
import com.tools.app.R;

/**
 * Construction goes only through bind, because the constructor is private, so a binding always
 * carries a view for each of its public fields.
 */
public final class MainFragment2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView camera;

  @NonNull
  public final LottieAnimationView captureBadge;

  @NonNull
  public final TextView chat;

  /**
   * Found like the other views as a descendant of the root, not as the root itself, so the root
   * must still be the ConstraintLayout that the bind cast expects.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView doc;

  @NonNull
  public final TextView input;

  /**
   * A custom view type, so a layout entry with this id but a different class makes the assignment
   * in bind fail with ClassCastException instead of reaching the missing-view exception.
   */
  @NonNull
  public final LangBar langBar;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final TextView offlineDownload;

  @NonNull
  public final ImageView offlineIcon;

  @NonNull
  public final ConstraintLayout offlineLayout;

  @NonNull
  public final SwitchMaterial offlineSwitch;

  @NonNull
  public final TextView offlineTitle;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final TextView phrase;

  @NonNull
  public final TextView pic;

  @NonNull
  public final TextView realtime;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toHistory;

  @NonNull
  public final ImageView vipCard;

  /**
   * Only assigns fields; all null and type checking happens in bind before this runs.
   */
  private MainFragment2Binding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView camera, @NonNull LottieAnimationView captureBadge, @NonNull TextView chat,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView doc, @NonNull TextView input,
      @NonNull LangBar langBar, @NonNull ImageView mic, @NonNull TextView offlineDownload,
      @NonNull ImageView offlineIcon, @NonNull ConstraintLayout offlineLayout,
      @NonNull SwitchMaterial offlineSwitch, @NonNull TextView offlineTitle,
      @NonNull ConstraintLayout panel, @NonNull TextView phrase, @NonNull TextView pic,
      @NonNull TextView realtime, @NonNull RecyclerView recyclerView, @NonNull ImageView setting,
      @NonNull TextView title, @NonNull TextView toHistory, @NonNull ImageView vipCard) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.camera = camera;
    this.captureBadge = captureBadge;
    this.chat = chat;
    this.coordinator = coordinator;
    this.doc = doc;
    this.input = input;
    this.langBar = langBar;
    this.mic = mic;
    this.offlineDownload = offlineDownload;
    this.offlineIcon = offlineIcon;
    this.offlineLayout = offlineLayout;
    this.offlineSwitch = offlineSwitch;
    this.offlineTitle = offlineTitle;
    this.panel = panel;
    this.phrase = phrase;
    this.pic = pic;
    this.realtime = realtime;
    this.recyclerView = recyclerView;
    this.setting = setting;
    this.title = title;
    this.toHistory = toHistory;
    this.vipCard = vipCard;
  }

  /**
   * Returns the same object on every call; it is the view a fragment would return as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so no container supplies layout params and the root is returned unattached;
   * the caller decides where it goes.
   */
  @NonNull
  public static MainFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params; attach is forced
    // to false so that adding stays under the explicit check below.
    View root = inflater.inflate(R.layout.fragment_main2, parent, false);
    // With attachToParent true, parent must be non-null, or the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate, provided its root is a
   * ConstraintLayout and its descendants carry all twenty-three ids. The lookup order sets which
   * id gets reported. For instance, if langBar and vipCard are both absent, the exception names
   * lang_bar, because it is checked first.
   */
  @NonNull
  public static MainFragment2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out here, skipping the return, so control reaches the throw below
    // only with id set to the first id that was not found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.camera;
      TextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.capture_badge;
      LottieAnimationView captureBadge = ViewBindings.findChildViewById(rootView, id);
      if (captureBadge == null) {
        break missingId;
      }

      id = R.id.chat;
      TextView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.doc;
      TextView doc = ViewBindings.findChildViewById(rootView, id);
      if (doc == null) {
        break missingId;
      }

      id = R.id.input;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.offline_download;
      TextView offlineDownload = ViewBindings.findChildViewById(rootView, id);
      if (offlineDownload == null) {
        break missingId;
      }

      id = R.id.offline_icon;
      ImageView offlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (offlineIcon == null) {
        break missingId;
      }

      id = R.id.offline_layout;
      ConstraintLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.offline_switch;
      SwitchMaterial offlineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (offlineSwitch == null) {
        break missingId;
      }

      id = R.id.offline_title;
      TextView offlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (offlineTitle == null) {
        break missingId;
      }

      id = R.id.panel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.phrase;
      TextView phrase = ViewBindings.findChildViewById(rootView, id);
      if (phrase == null) {
        break missingId;
      }

      id = R.id.pic;
      TextView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.realtime;
      TextView realtime = ViewBindings.findChildViewById(rootView, id);
      if (realtime == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_history;
      TextView toHistory = ViewBindings.findChildViewById(rootView, id);
      if (toHistory == null) {
        break missingId;
      }

      id = R.id.vip_card;
      ImageView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      // Casts the root without checking it, so a root of any other type fails here with
      // ClassCastException after all lookups have succeeded.
      return new MainFragment2Binding((ConstraintLayout) rootView, appBar, camera, captureBadge,
          chat, coordinator, doc, input, langBar, mic, offlineDownload, offlineIcon, offlineLayout,
          offlineSwitch, offlineTitle, panel, phrase, pic, realtime, recyclerView, setting, title,
          toHistory, vipCard);
    }
    // Resolves the int id to its resource name so the message identifies the view by the name used
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
