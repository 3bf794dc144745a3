/*
 * Binds one item_index_v7 entry: an image and a text label inside a LinearLayout root. inflate
 * creates a new entry and passes it to bind, which resolves index_image and index_text once, and
 * callers then read the fields directly. A layout missing either id fails when the binding is
 * made.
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
 * Binding for the item_index_v7 layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class IndexItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView indexImage;

  @NonNull
  public final TextView indexText;

  private IndexItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView indexImage, @NonNull TextView indexText) {
    this.rootView = rootView;
    this.indexImage = indexImage;
    this.indexText = indexText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent while attaching stays manual, so the method always returns a
    // binding whose root is the inflated entry.
    View root = inflater.inflate(R.layout.item_index_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.index_image;
      // findChildViewById looks only beneath rootView, so an id set on the root itself is not
      // matched.
      ImageView indexImage = ViewBindings.findChildViewById(rootView, id);
      if (indexImage == null) {
        break missingId;
      }

      id = R.id.index_text;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      return new IndexItemBinding((LinearLayout) rootView, indexImage, indexText);
    }
    // For an entry lacking index_text, id still holds that id here, and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
