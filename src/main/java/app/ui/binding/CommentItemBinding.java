/*
 * View binding for the item_comment layout, a list item with an avatar image and two texts.
 * inflate creates the row and bind finds the three views by id beneath the root. The first one not
 * found makes bind throw a NullPointerException with its resource name. Otherwise the views are
 * wrapped with the LinearLayout root, so an adapter can fill the row straight from the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Binding for the item_comment layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class CommentItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView desc;

  /**
   * Private. bind is its only caller, after all three lookups succeed.
   */
  private CommentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView desc) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.desc = desc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the return value the row's own root. parent, if given, shapes the row's layout
    // params.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      // Searches the root's children and their descendants, not the root itself. A matching id on
      // a non-ImageView throws ClassCastException.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The cast means the item layout's root must be a LinearLayout.
      return new CommentItemBinding((LinearLayout) rootView, avatar, name, desc);
    }
    // Turns the failed id into its resource name for the message. With avatar and name present but
    // desc absent, it names desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
