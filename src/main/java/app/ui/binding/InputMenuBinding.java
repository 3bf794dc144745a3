/*
 * Gives typed access to the twenty-four required views of a screen whose root is a
 * ConstraintLayout. Unlike the inflating bindings, it offers no inflate method, so a caller must
 * inflate the layout itself and pass the resulting root to bind. bind resolves every child by id
 * in a fixed order and constructs the binding only when all are present. The first absent id
 * aborts the whole bind with an exception naming it. Every reference is final and set once by the
 * private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

/**
 * 输入菜单页面
 */
public final class InputMenuBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout because bind casts its argument to that class. A root of another
   * class throws ClassCastException at the return in bind, after all lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  /**
   * A ConstraintLayout Group shows or hides the views it references together. Changing this
   * field's visibility therefore affects every view it lists, not just the Group itself.
   */
  @NonNull
  public final Group gpShowMenu;

  /**
   * Also a Group, so the same rule applies: its visibility carries over to each view it
   * references.
   */
  @NonNull
  public final Group gpShowShortcuts;

  @NonNull
  public final RelativeLayout inputWays;

  @NonNull
  public final ImageView ivInputWay;

  @NonNull
  public final ImageView ivMenuOffline;

  @NonNull
  public final ImageView ivOfflineClose;

  @NonNull
  public final ImageView ivOfflineOpen;

  @NonNull
  public final ImageView ivOpenMenu;

  @NonNull
  public final ImageView ivSend;

  /**
   * Although these fields carry a tv prefix, the ones typed LinearLayout are containers, not
   * TextViews. The type comes from the lookup in bind, so TextView methods such as setText are not
   * available on them.
   */
  @NonNull
  public final LinearLayout tvDocTranslate;

  @NonNull
  public final LinearLayout tvMenuHistory;

  @NonNull
  public final LinearLayout tvMenuOffline;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final TextView tvOfflineText;

  @NonNull
  public final LinearLayout tvPhraseBook;

  @NonNull
  public final LinearLayout tvPicTranslate;

  @NonNull
  public final LinearLayout tvRealtimeTranslate;

  @NonNull
  public final LinearLayout tvShortcutsHistory;

  @NonNull
  public final LinearLayout tvShortcutsOffline;

  @NonNull
  public final LinearLayout tvShortcutsPic;

  @NonNull
  public final LinearLayout tvTakePicture;

  @NonNull
  public final LinearLayout tvTalkTranslate;

  @NonNull
  public final TextView tvVoice;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private InputMenuBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull Group gpShowMenu, @NonNull Group gpShowShortcuts, @NonNull RelativeLayout inputWays,
      @NonNull ImageView ivInputWay, @NonNull ImageView ivMenuOffline,
      @NonNull ImageView ivOfflineClose, @NonNull ImageView ivOfflineOpen,
      @NonNull ImageView ivOpenMenu, @NonNull ImageView ivSend, @NonNull LinearLayout tvDocTranslate,
      @NonNull LinearLayout tvMenuHistory, @NonNull LinearLayout tvMenuOffline,
      @NonNull TextView tvOffline, @NonNull TextView tvOfflineText,
      @NonNull LinearLayout tvPhraseBook, @NonNull LinearLayout tvPicTranslate,
      @NonNull LinearLayout tvRealtimeTranslate, @NonNull LinearLayout tvShortcutsHistory,
      @NonNull LinearLayout tvShortcutsOffline, @NonNull LinearLayout tvShortcutsPic,
      @NonNull LinearLayout tvTakePicture, @NonNull LinearLayout tvTalkTranslate,
      @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.gpShowMenu = gpShowMenu;
    this.gpShowShortcuts = gpShowShortcuts;
    this.inputWays = inputWays;
    this.ivInputWay = ivInputWay;
    this.ivMenuOffline = ivMenuOffline;
    this.ivOfflineClose = ivOfflineClose;
    this.ivOfflineOpen = ivOfflineOpen;
    this.ivOpenMenu = ivOpenMenu;
    this.ivSend = ivSend;
    this.tvDocTranslate = tvDocTranslate;
    this.tvMenuHistory = tvMenuHistory;
    this.tvMenuOffline = tvMenuOffline;
    this.tvOffline = tvOffline;
    this.tvOfflineText = tvOfflineText;
    this.tvPhraseBook = tvPhraseBook;
    this.tvPicTranslate = tvPicTranslate;
    this.tvRealtimeTranslate = tvRealtimeTranslate;
    this.tvShortcutsHistory = tvShortcutsHistory;
    this.tvShortcutsOffline = tvShortcutsOffline;
    this.tvShortcutsPic = tvShortcutsPic;
    this.tvTakePicture = tvTakePicture;
    this.tvTalkTranslate = tvTalkTranslate;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of an already inflated layout. That view is used both as the search root for
   * every lookup and, through a cast, as the binding's root.
   */
  @NonNull
  public static InputMenuBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by its resource name.
    int id;
    // Every lookup breaks out of this block on null. Control reaches the throw below only with id
    // holding the failing view, and reaches the return only if no lookup failed.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // Example: if et_input was found but gp_show_menu was not, id already holds
      // R.id.gp_show_menu at the break. The message then names gp_show_menu, and the remaining
      // twenty-two lookups are never tried.
      id = R.id.gp_show_menu;
      Group gpShowMenu = ViewBindings.findChildViewById(rootView, id);
      if (gpShowMenu == null) {
        break missingId;
      }

      id = R.id.gp_show_shortcuts;
      Group gpShowShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (gpShowShortcuts == null) {
        break missingId;
      }

      id = R.id.input_ways;
      RelativeLayout inputWays = ViewBindings.findChildViewById(rootView, id);
      if (inputWays == null) {
        break missingId;
      }

      id = R.id.iv_input_way;
      ImageView ivInputWay = ViewBindings.findChildViewById(rootView, id);
      if (ivInputWay == null) {
        break missingId;
      }

      id = R.id.iv_menu_offline;
      ImageView ivMenuOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuOffline == null) {
        break missingId;
      }

      id = R.id.iv_offline_close;
      ImageView ivOfflineClose = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineClose == null) {
        break missingId;
      }

      id = R.id.iv_offline_open;
      ImageView ivOfflineOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineOpen == null) {
        break missingId;
      }

      id = R.id.iv_open_menu;
      ImageView ivOpenMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenMenu == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.tv_doc_translate;
      LinearLayout tvDocTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvDocTranslate == null) {
        break missingId;
      }

      id = R.id.tv_menu_history;
      LinearLayout tvMenuHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuHistory == null) {
        break missingId;
      }

      id = R.id.tv_menu_offline;
      LinearLayout tvMenuOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuOffline == null) {
        break missingId;
      }

      // tv_offline and tv_offline_text are looked up separately, and each must exist. Only
      // presence in the tree matters to findViewById-style lookups, so a hidden or gone view still
      // counts as found.
      id = R.id.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.tv_offline_text;
      TextView tvOfflineText = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineText == null) {
        break missingId;
      }

      id = R.id.tv_phrase_book;
      LinearLayout tvPhraseBook = ViewBindings.findChildViewById(rootView, id);
      if (tvPhraseBook == null) {
        break missingId;
      }

      id = R.id.tv_pic_translate;
      LinearLayout tvPicTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvPicTranslate == null) {
        break missingId;
      }

      id = R.id.tv_realtime_translate;
      LinearLayout tvRealtimeTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvRealtimeTranslate == null) {
        break missingId;
      }

      id = R.id.tv_shortcuts_history;
      LinearLayout tvShortcutsHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutsHistory == null) {
        break missingId;
      }

      id = R.id.tv_shortcuts_offline;
      LinearLayout tvShortcutsOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutsOffline == null) {
        break missingId;
      }

      id = R.id.tv_shortcuts_pic;
      LinearLayout tvShortcutsPic = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutsPic == null) {
        break missingId;
      }

      id = R.id.tv_take_picture;
      LinearLayout tvTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePicture == null) {
        break missingId;
      }

      id = R.id.tv_talk_translate;
      LinearLayout tvTalkTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTalkTranslate == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Long runs here share the type
      // LinearLayout or ImageView, so swapping two neighbours would still compile and silently
      // bind the wrong view to a field.
      return new InputMenuBinding((ConstraintLayout) rootView, etInput, gpShowMenu,
          gpShowShortcuts, inputWays, ivInputWay, ivMenuOffline, ivOfflineClose, ivOfflineOpen,
          ivOpenMenu, ivSend, tvDocTranslate, tvMenuHistory, tvMenuOffline, tvOffline,
          tvOfflineText, tvPhraseBook, tvPicTranslate, tvRealtimeTranslate, tvShortcutsHistory,
          tvShortcutsOffline, tvShortcutsPic, tvTakePicture, tvTalkTranslate, tvVoice);
    }
    // The exception is thrown here instead of returning null, so callers never receive a partly
    // built binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
