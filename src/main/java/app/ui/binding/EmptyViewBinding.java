/*
 * Binds the icon, tips text and button of the layout_empty_view layout, whose views are added to
 * an existing container instead of forming their own root. inflate adds them to the given parent
 * and then binds against that parent, so getRoot returns the caller's container. Any other
 * children of that container are not tracked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Binding for the layout_empty_view layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView button;

  private EmptyViewBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView tips, @NonNull TextView button) {
    this.rootView = rootView;
    this.icon = icon;
    this.tips = tips;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout's root is a merge tag: its views are inflated straight into parent. */
  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check gives a clear error, because the merge inflation cannot run without a
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_empty_view, parent);
    // Binding against parent works because the merged views have just become its children.
    return bind(parent);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no real cast, so bind accepts any container that
      // holds the three ids.
      return new EmptyViewBinding((View) rootView, icon, tips, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
