/*
 * View binding for the chat_box_item layout, whose only required child is a RecyclerView. inflate
 * creates the layout and bind wraps it with its ConstraintLayout root. A missing recycler_view
 * makes bind throw a NullPointerException that names the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

/**
 * Binds R.layout.chat_box_item, the V7 main chat list included in fragment_main7 as main_chat.
 */
public final class ChatBoxItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ChatBoxItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller attaches the root wherever it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's own root. A supplied parent still provides its
    // layout params.
    View root = inflater.inflate(R.layout.chat_box_item, parent, false);
    if (attachToParent) {
      // attachToParent true assumes parent is non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBoxItemBinding bind(@NonNull View rootView) {
    // The labeled block is left with break when the lookup fails, so id names the missing view
    // below. Falling out of the block never happens on success, because the return exits first.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so this layout's root must be one.
      return new ChatBoxItemBinding((ConstraintLayout) rootView, recyclerView);
    }
    // With a single lookup, the message can only name recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
