/*
 * Gathers the twenty-four required child views of the R.layout.fragment_main3 tree, whose root
 * must be a ConstraintLayout, into one object so callers get typed access without repeated
 * lookups. Creation runs through inflate, which inflates and optionally attaches the tree, then
 * through bind, which resolves each id in field order and passes the results to the private
 * constructor. Lookups stop at the first absent id and raise a NullPointerException naming it, so
 * an instance always holds every view.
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

public final class TranslateBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Declared as a plain View, so any view type under the bg id satisfies bind; only its presence
   * is checked.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final TextView chat;

  /**
   * Held apart from appBar even if one sits inside the other, because each is its own required
   * lookup from the root.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView doc;

  @NonNull
  public final EditText input;

  /**
   * The TextView type is binding: the element under input_clear must be a TextView or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final TextView inputClear;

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

  /**
   * Only the view is stored; its checked state is neither read nor set here.
   */
  @NonNull
  public final SwitchMaterial offlineSwitch;

  @NonNull
  public final TextView offlineTitle;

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
  public final TextView startTranslate;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toHistory;

  @NonNull
  public final ImageView vipCard;

  /**
   * Private so that only bind, after proving all twenty-five arguments non-null, can build an
   * instance; it stores the references and checks nothing.
   */
  private TranslateBinding3(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View bg, @NonNull ImageView camera, @NonNull TextView chat,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView doc, @NonNull EditText input,
      @NonNull TextView inputClear, @NonNull LangBar langBar, @NonNull ImageView mic,
      @NonNull TextView offlineDownload, @NonNull ImageView offlineIcon,
      @NonNull ConstraintLayout offlineLayout, @NonNull SwitchMaterial offlineSwitch,
      @NonNull TextView offlineTitle, @NonNull TextView phrase, @NonNull TextView pic,
      @NonNull TextView realtime, @NonNull RecyclerView recyclerView, @NonNull ImageView setting,
      @NonNull TextView startTranslate, @NonNull TextView title, @NonNull TextView toHistory,
      @NonNull ImageView vipCard) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bg = bg;
    this.camera = camera;
    this.chat = chat;
    this.coordinator = coordinator;
    this.doc = doc;
    this.input = input;
    this.inputClear = inputClear;
    this.langBar = langBar;
    this.mic = mic;
    this.offlineDownload = offlineDownload;
    this.offlineIcon = offlineIcon;
    this.offlineLayout = offlineLayout;
    this.offlineSwitch = offlineSwitch;
    this.offlineTitle = offlineTitle;
    this.phrase = phrase;
    this.pic = pic;
    this.realtime = realtime;
    this.recyclerView = recyclerView;
    this.setting = setting;
    this.startTranslate = startTranslate;
    this.title = title;
    this.toHistory = toHistory;
    this.vipCard = vipCard;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root carries no container-derived
   * LayoutParams.
   */
  @NonNull
  public static TranslateBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only resolves layout params during inflation; attaching happens by hand afterward,
   * and a true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static TranslateBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is assigned before its lookup so that at any break, id names the view that was not
   * found; the ids are tried in field order from app_bar to vip_card.
   */
  @NonNull
  public static TranslateBinding3 bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bg;
      // Any view type passes this assignment because the target is View, unlike the typed lookups
      // around it.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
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
      // A view of another type under lang_bar fails this assignment with ClassCastException rather
      // than with the missing-view message.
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

      // The recycler_view, input, setting, title and vip_card ids also appear in the drawer
      // binding; each binding searches only the root it is given, so the same id resolves to
      // different views.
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

      id = R.id.vip_card;
      ImageView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the root cast then also requires a
      // ConstraintLayout at the top of the tree.
      return new TranslateBinding3((ConstraintLayout) rootView, appBar, bg, camera, chat,
          coordinator, doc, input, inputClear, langBar, mic, offlineDownload, offlineIcon,
          offlineLayout, offlineSwitch, offlineTitle, phrase, pic, realtime, recyclerView, setting,
          startTranslate, title, toHistory, vipCard);
    }
    // Worked example: with app_bar and bg present but camera absent, id holds R.id.camera here,
    // and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
