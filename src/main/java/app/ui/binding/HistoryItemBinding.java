/*
 * Gives one history row typed access to its date and footer texts, the chat_box frame and five
 * included boxes, each wrapped in its own binding type. inflate creates the row and passes it to
 * bind. bind resolves plain views directly, and for every included box it finds the box's root
 * view by id and hands it to that box's own bind. The result is a tree of bindings built in one
 * pass and fixed for the life of the row, and a missing view anywhere in it stops construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

/**
 * Binds R.layout.item_history7, one row of the V7 translation history: a date header, the
 * chat_box holding one included box per record kind, and the end-of-list footer.
 */
public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chatBox;

  /**
   * Nested binding for the box found under chat_doc_box; its own fields reach the views inside
   * that box.
   */
  @NonNull
  public final FileItemBinding chatDocBox;

  @NonNull
  public final MultiListBinding chatMultiBox;

  @NonNull
  public final ImageBoxBinding chatSingleBox;

  @NonNull
  public final TranslateBinding2 chatTalkBox;

  @NonNull
  public final TranslateHeaderBinding chatTextBox;

  @NonNull
  public final TextView noMore;

  @NonNull
  public final TextView time;

  private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout chatBox,
      @NonNull FileItemBinding chatDocBox, @NonNull MultiListBinding chatMultiBox,
      @NonNull ImageBoxBinding chatSingleBox, @NonNull TranslateBinding2 chatTalkBox,
      @NonNull TranslateHeaderBinding chatTextBox, @NonNull TextView noMore,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.chatBox = chatBox;
    this.chatDocBox = chatDocBox;
    this.chatMultiBox = chatMultiBox;
    this.chatSingleBox = chatSingleBox;
    this.chatTalkBox = chatTalkBox;
    this.chatTextBox = chatTextBox;
    this.noMore = noMore;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching happens by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.chat_box;
      FrameLayout chatBox = ViewBindings.findChildViewById(rootView, id);
      if (chatBox == null) {
        break missingId;
      }

      id = R.id.chat_doc_box;
      // Found as a plain View because it only serves as the root handed to the nested bind, which
      // does its own typing and checks.
      View chatDocBox = ViewBindings.findChildViewById(rootView, id);
      if (chatDocBox == null) {
        break missingId;
      }
      // If a view inside the included box is missing, the nested bind throws its own
      // NullPointerException naming that inner id, not chat_doc_box. The same holds for the other
      // four boxes.
      FileItemBinding binding_chatDocBox = FileItemBinding.bind(chatDocBox);

      id = R.id.chat_multi_box;
      View chatMultiBox = ViewBindings.findChildViewById(rootView, id);
      if (chatMultiBox == null) {
        break missingId;
      }
      MultiListBinding binding_chatMultiBox = MultiListBinding.bind(chatMultiBox);

      id = R.id.chat_single_box;
      View chatSingleBox = ViewBindings.findChildViewById(rootView, id);
      if (chatSingleBox == null) {
        break missingId;
      }
      ImageBoxBinding binding_chatSingleBox = ImageBoxBinding.bind(chatSingleBox);

      id = R.id.chat_talk_box;
      View chatTalkBox = ViewBindings.findChildViewById(rootView, id);
      if (chatTalkBox == null) {
        break missingId;
      }
      TranslateBinding2 binding_chatTalkBox = TranslateBinding2.bind(chatTalkBox);

      id = R.id.chat_text_box;
      View chatTextBox = ViewBindings.findChildViewById(rootView, id);
      if (chatTextBox == null) {
        break missingId;
      }
      TranslateHeaderBinding binding_chatTextBox = TranslateHeaderBinding.bind(chatTextBox);

      id = R.id.no_more;
      TextView noMore = ViewBindings.findChildViewById(rootView, id);
      if (noMore == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All five nested bindings were built before this point, so a row is never created with a
      // box whose views are partly missing.
      return new HistoryItemBinding((LinearLayout) rootView, chatBox, binding_chatDocBox,
          binding_chatMultiBox, binding_chatSingleBox, binding_chatTalkBox, binding_chatTextBox,
          noMore, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
