/*
 * Provides one item_favorite_folder row as typed fields: the folder name, a count text and a check
 * image. inflate creates a fresh row and passes it to bind, and bind also accepts a row inflated
 * elsewhere. bind resolves each view once, so later access needs no lookup. Either every field is
 * set or construction throws.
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
 * Binding for the item_favorite_folder layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class FavoriteFolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView check;

  private FavoriteFolderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView count, @NonNull ImageView check) {
    this.rootView = rootView;
    this.name = name;
    this.count = count;
    this.check = check;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteFolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With parent given and attachToParent false, the inflater uses parent only to build the
    // root's layout params, so size attributes on the layout root are kept. The root is attached
    // by hand only when asked.
    View root = inflater.inflate(R.layout.item_favorite_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteFolderItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      return new FavoriteFolderItemBinding((LinearLayout) rootView, name, count, check);
    }
    // The id left in id is the one that failed, and getResourceName turns it into a readable name.
    // For example, the name ends in id/count if the count text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
