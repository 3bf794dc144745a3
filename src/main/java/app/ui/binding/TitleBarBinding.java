/*
 * Binds the back icon, title and right text of common_title_bar after they have been placed into
 * an existing container. The layout is inflated straight into that container, so bind receives the
 * container itself and getRoot returns it, not a view created by this layout. bind looks up the
 * three ids in order and throws on the first one that is missing.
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
 * Binding for the common_title_bar layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView rightText;

  private TitleBarBinding(@NonNull View rootView, @NonNull ImageView back, @NonNull TextView title, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout's root is a merge tag: its views are inflated straight into parent. */
  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails with its argument name and nothing is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches to parent, which merge layouts require because they produce
    // no root view of their own to return.
    inflater.inflate(R.layout.common_title_bar, parent);
    // Binding must start from parent, because the inflated views are now its direct children.
    return bind(parent);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // There is no cast to a layout class, so any View passed as root is accepted.
      return new TitleBarBinding((View) rootView, back, title, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
