/*
 * Gives typed access to the views of the home layout: app bar, coordinator, text input, language
 * bar, offline controls, list and the action icons. Either inflate overload inflates the layout
 * and passes the root to bind. bind resolves each of the 23 required children in a fixed order and
 * builds the instance through the private constructor, or throws on the first absent view. The
 * object keeps only final references, so it holds no state of its own beyond the inflated
 * hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cysalio.translate.master.ui.view.LangBar;
import com.tools.app.R;

public final class Home6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Declared as a plain View, so any view type carrying the home_card_bg id satisfies the lookup.
   */
  @NonNull
  public final View homeCardBg;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView inputClear;

  @NonNull
  public final LangBar langBar;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView offlineDownload;

  @NonNull
  public final ImageView offlineIcon;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootView; the offline icon, title,
   * switch and download views are bound as separate fields rather than reached through it.
   */
  @NonNull
  public final ConstraintLayout offlineLayout;

  @NonNull
  public final SwitchMaterial offlineSwitch;

  @NonNull
  public final TextView offlineTitle;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView startTranslate;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toHistory;

  @NonNull
  public final ImageView vip;

  @NonNull
  public final ImageView voice;

  @NonNull
  public final TextView welcome;

  @NonNull
  public final TextView welcomeEn;

  /**
   * Only bind calls this constructor, once every lookup has returned non-null; the argument order
   * must match the call in bind, because several neighbouring parameters share a type and a swap
   * would still compile.
   */
  private Home6Binding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView camera, @NonNull CoordinatorLayout coordinator,
      @NonNull View homeCardBg, @NonNull EditText input, @NonNull TextView inputClear,
      @NonNull LangBar langBar, @NonNull ImageView mic, @NonNull ImageView more,
      @NonNull TextView offlineDownload, @NonNull ImageView offlineIcon,
      @NonNull ConstraintLayout offlineLayout, @NonNull SwitchMaterial offlineSwitch,
      @NonNull TextView offlineTitle, @NonNull ImageView pic, @NonNull RecyclerView recyclerView,
      @NonNull TextView startTranslate, @NonNull TextView title, @NonNull TextView toHistory,
      @NonNull ImageView vip, @NonNull ImageView voice, @NonNull TextView welcome,
      @NonNull TextView welcomeEn) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.camera = camera;
    this.coordinator = coordinator;
    this.homeCardBg = homeCardBg;
    this.input = input;
    this.inputClear = inputClear;
    this.langBar = langBar;
    this.mic = mic;
    this.more = more;
    this.offlineDownload = offlineDownload;
    this.offlineIcon = offlineIcon;
    this.offlineLayout = offlineLayout;
    this.offlineSwitch = offlineSwitch;
    this.offlineTitle = offlineTitle;
    this.pic = pic;
    this.recyclerView = recyclerView;
    this.startTranslate = startTranslate;
    this.title = title;
    this.toHistory = toHistory;
    this.vip = vip;
    this.voice = voice;
    this.welcome = welcome;
    this.welcomeEn = welcomeEn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Home6Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against a container
    // and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Home6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that attaching happens only through the check below; with
    // attachToParent true the caller must supply a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Home6Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups start from rootView and search its descendants, so views nested inside coordinator
    // or appBar are found the same way as direct children. After a break, id still holds the value
    // assigned just before the failing lookup.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.home_card_bg;
      // homeCardBg is the one field typed as View, so this lookup cannot fail on type, only on
      // absence.
      View homeCardBg = ViewBindings.findChildViewById(rootView, id);
      if (homeCardBg == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_clear;
      TextView inputClear = ViewBindings.findChildViewById(rootView, id);
      if (inputClear == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      // The result is assigned straight to the declared LangBar type, so a different view under
      // lang_bar fails with a ClassCastException rather than a null.
      if (langBar == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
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

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // Lookup order sets which id is reported: if input and recycler_view are both absent, input
      // is named, because it is checked earlier.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.start_translate;
      TextView startTranslate = ViewBindings.findChildViewById(rootView, id);
      if (startTranslate == null) {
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

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.voice;
      ImageView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      id = R.id.welcome;
      TextView welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }

      id = R.id.welcome_en;
      TextView welcomeEn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeEn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even when all
      // 23 lookups succeeded.
      return new Home6Binding((ConstraintLayout) rootView, appBar, camera, coordinator, homeCardBg,
          input, inputClear, langBar, mic, more, offlineDownload, offlineIcon, offlineLayout,
          offlineSwitch, offlineTitle, pic, recyclerView, startTranslate, title, toHistory, vip,
          voice, welcome, welcomeEn);
    }
    // For example, a layout without welcome_en passes all 22 earlier checks, then throws with the
    // message "Missing required view with ID: " followed by a name of the form
    // package:id/welcome_en.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
