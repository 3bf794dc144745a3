/*
 * View binding for one row of the item_main_chat layout. bind finds the chat_box container and
 * then each included message box in turn. Every box is wrapped by its own binding class's bind, so
 * the row exposes typed child bindings rather than raw views. The first box id that cannot be
 * found makes bind throw a NullPointerException naming it. inflate simply creates the row layout
 * and runs bind on its root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

/**
 * Binds R.layout.item_main_chat, one row of the V7 main chat feed: the bubble chat_box (inside
 * the LinearLayout root, which places it left or right) holding one included box per message kind.
 */
public final class ChatItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The container that holds all the message boxes, kept as a raw ConstraintLayout rather than a
   * child binding.
   */
  @NonNull
  public final ConstraintLayout chatBox;

  /**
   * This and the six fields below are bindings of included layouts, not views. Callers reach a
   * box's own views through them, and the box's root through its getRoot.
   */
  @NonNull
  public final FileResultBinding chatDocBox;

  @NonNull
  public final MultiResultBinding chatMultiBox;

  @NonNull
  public final MultiTextBinding chatMultiTextBox;

  @NonNull
  public final ImageResultBinding chatSingleBox;

  @NonNull
  public final SingleTextBinding chatSingleTextBox;

  @NonNull
  public final TranslateItemBinding chatTextBox;

  @NonNull
  public final VoiceTranslateItemBinding chatVoiceBox;

  /**
   * Private, so a ChatItemBinding is built only by bind, after every box has been found and
   * wrapped.
   */
  private ChatItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout chatBox,
      @NonNull FileResultBinding chatDocBox, @NonNull MultiResultBinding chatMultiBox,
      @NonNull MultiTextBinding chatMultiTextBox, @NonNull ImageResultBinding chatSingleBox,
      @NonNull SingleTextBinding chatSingleTextBox, @NonNull TranslateItemBinding chatTextBox,
      @NonNull VoiceTranslateItemBinding chatVoiceBox) {
    this.rootView = rootView;
    this.chatBox = chatBox;
    this.chatDocBox = chatDocBox;
    this.chatMultiBox = chatMultiBox;
    this.chatMultiTextBox = chatMultiTextBox;
    this.chatSingleBox = chatSingleBox;
    this.chatSingleTextBox = chatSingleTextBox;
    this.chatTextBox = chatTextBox;
    this.chatVoiceBox = chatVoiceBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a row with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row's own root. A parent passed in only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_main_chat, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, and the row is attached before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.chat_box;
      // findChildViewById looks through the root's children and their subtrees, never the root
      // itself.
      ConstraintLayout chatBox = ViewBindings.findChildViewById(rootView, id);
      if (chatBox == null) {
        break missingId;
      }

      id = R.id.chat_doc_box;
      // Found as a plain View because it is the root of an included layout. Its concrete type is
      // left to the child binding.
      View chatDocBox = ViewBindings.findChildViewById(rootView, id);
      if (chatDocBox == null) {
        break missingId;
      }
      // The child binding is created right after its lookup, so the boxes are bound in layout
      // order. Each bind receives the root of the included layout found under that box's id.
      FileResultBinding binding_chatDocBox = FileResultBinding.bind(chatDocBox);

      id = R.id.chat_multi_box;
      View chatMultiBox = ViewBindings.findChildViewById(rootView, id);
      if (chatMultiBox == null) {
        break missingId;
      }
      MultiResultBinding binding_chatMultiBox = MultiResultBinding.bind(chatMultiBox);

      id = R.id.chat_multi_text_box;
      View chatMultiTextBox = ViewBindings.findChildViewById(rootView, id);
      if (chatMultiTextBox == null) {
        break missingId;
      }
      MultiTextBinding binding_chatMultiTextBox = MultiTextBinding.bind(chatMultiTextBox);

      id = R.id.chat_single_box;
      View chatSingleBox = ViewBindings.findChildViewById(rootView, id);
      if (chatSingleBox == null) {
        break missingId;
      }
      // chat_single_box is wrapped by ImageResultBinding, and chat_single_text_box below by
      // SingleTextBinding.
      ImageResultBinding binding_chatSingleBox = ImageResultBinding.bind(chatSingleBox);

      id = R.id.chat_single_text_box;
      View chatSingleTextBox = ViewBindings.findChildViewById(rootView, id);
      if (chatSingleTextBox == null) {
        break missingId;
      }
      SingleTextBinding binding_chatSingleTextBox = SingleTextBinding.bind(chatSingleTextBox);

      id = R.id.chat_text_box;
      View chatTextBox = ViewBindings.findChildViewById(rootView, id);
      if (chatTextBox == null) {
        break missingId;
      }
      TranslateItemBinding binding_chatTextBox = TranslateItemBinding.bind(chatTextBox);

      id = R.id.chat_voice_box;
      View chatVoiceBox = ViewBindings.findChildViewById(rootView, id);
      if (chatVoiceBox == null) {
        break missingId;
      }
      VoiceTranslateItemBinding binding_chatVoiceBox = VoiceTranslateItemBinding.bind(chatVoiceBox);

      // Built only after all eight lookups succeeded. The root is cast to LinearLayout.
      return new ChatItemBinding((LinearLayout) rootView, chatBox, binding_chatDocBox,
          binding_chatMultiBox, binding_chatMultiTextBox, binding_chatSingleBox,
          binding_chatSingleTextBox, binding_chatTextBox, binding_chatVoiceBox);
    }
    // id holds whichever box id was assigned last before the break. For example, a missing
    // chat_voice_box is reported under that name after the six earlier lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
