/*
 * Binds the fragment_main7 layout, whose DrawerLayout root holds five directly typed views and two
 * included layouts that get their own nested bindings. inflate builds the hierarchy and hands it
 * to bind. bind checks ids in a fixed order and throws a NullPointerException naming the first one
 * absent; otherwise it constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalio.translate.master.a.view.InputView;
import com.cysalio.translate.master.a.view.LangBar;
import com.tools.app.R;

public final class TranslateDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final InputView inputView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LangBar langBar;

  /**
   * A nested binding for the included view found under R.id.main_chat, not a View; its own child
   * views are reached through it.
   */
  @NonNull
  public final ChatBoxItemBinding mainChat;

  @NonNull
  public final MenuBinding menu;

  private TranslateDrawerBinding(@NonNull DrawerLayout rootView, @NonNull ConstraintLayout content,
      @NonNull InputView inputView, @NonNull ImageView ivSetting, @NonNull ImageView ivVip,
      @NonNull LangBar langBar, @NonNull ChatBoxItemBinding mainChat, @NonNull MenuBinding menu) {
    this.rootView = rootView;
    this.content = content;
    this.inputView = inputView;
    this.ivSetting = ivSetting;
    this.ivVip = ivVip;
    this.langBar = langBar;
    this.mainChat = mainChat;
    this.menu = menu;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root, not the parent, is returned; attaching when
    // attachToParent is true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateDrawerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.inputView;
      InputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.main_chat;
      // Looked up as a plain View because it is handed to ChatBoxItemBinding.bind rather than
      // stored directly.
      View mainChat = ViewBindings.findChildViewById(rootView, id);
      if (mainChat == null) {
        break missingId;
      }
      // Runs before the menu lookup, so any exception from ChatBoxItemBinding.bind leaves this
      // method before menu is checked.
      ChatBoxItemBinding binding_mainChat = ChatBoxItemBinding.bind(mainChat);

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      MenuBinding binding_menu = MenuBinding.bind(menu);

      // The cast to DrawerLayout happens last, after every child view and nested binding has been
      // obtained.
      return new TranslateDrawerBinding((DrawerLayout) rootView, content, inputView, ivSetting,
          ivVip, langBar, binding_mainChat, binding_menu);
    }
    // Reached only through a break, with id holding the first failing lookup; e.g. if lang_bar is
    // absent, content and the ids after it up to iv_vip have passed, and the message names
    // R.id.lang_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
