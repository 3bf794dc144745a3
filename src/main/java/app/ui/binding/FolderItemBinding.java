/*
 * Wraps an already inflated root view that has four required children: three TextViews and an
 * ImageView. Only bind is offered, so the caller must obtain the root first. bind checks the
 * children in the order action, folder, icon, status and throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView folderText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView statusText;

  private FolderItemBinding(@NonNull View rootView, @NonNull TextView actionText,
      @NonNull TextView folderText, @NonNull ImageView iconView, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.folderText = folderText;
    this.iconView = iconView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.folder;
      TextView folderText = ViewBindings.findChildViewById(rootView, id);
      if (folderText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so a root of any view type that contains
      // these children can be bound.
      return new FolderItemBinding(rootView, actionText, folderText, iconView, statusText);
    }
    // Turns the numeric id into its resource name so the message names the missing child; for
    // example, if only the icon is absent, the name ends in id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
