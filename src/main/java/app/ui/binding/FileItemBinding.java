/*
 * Holds typed, final references to the eleven child views of a file list item whose root is a
 * ConstraintLayout. Callers pass an already inflated view to the static bind method. bind looks up
 * each child by id in a fixed order, then either builds the instance or throws, naming the first
 * id it could not find. No inflate method is offered here, so inflating the layout is left to the
 * caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class FileItemBinding implements ViewBinding {
  /**
   * The view handed to bind, exposed only through getRoot; the public fields are all views found
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView from;

  @NonNull
  public final ConstraintLayout imageSuccessView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imgToDownload;

  @NonNull
  public final ImageView ivDocType;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Filled from the id to, so renaming this field does not change which view bind looks up.
   */
  @NonNull
  public final TextView toLabel;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final View view;

  /**
   * Private so that instances come only from bind, whose checks ensure none of these arguments is
   * null.
   */
  private FileItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView from,
      @NonNull ConstraintLayout imageSuccessView, @NonNull ImageView imageView4,
      @NonNull ImageView imgToDownload, @NonNull ImageView ivDocType, @NonNull TextView title,
      @NonNull ImageView titleIcon, @NonNull TextView toLabel, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize, @NonNull View view) {
    this.rootView = rootView;
    this.from = from;
    this.imageSuccessView = imageSuccessView;
    this.imageView4 = imageView4;
    this.imgToDownload = imgToDownload;
    this.ivDocType = ivDocType;
    this.title = title;
    this.titleIcon = titleIcon;
    this.toLabel = toLabel;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step stores its id before the null check, so a break leaves id naming the missing view.
    // If from is found but image_success_view is not, the second check breaks with id set to
    // image_success_view, and later ids are never checked.
    missingId: {
      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.image_success_view;
      ConstraintLayout imageSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccessView == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.img_to_download;
      ImageView imgToDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgToDownload == null) {
        break missingId;
      }

      id = R.id.iv_doc_type;
      ImageView ivDocType = ViewBindings.findChildViewById(rootView, id);
      if (ivDocType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.to;
      TextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FileItemBinding((ConstraintLayout) rootView, from, imageSuccessView, imageView4,
          imgToDownload, ivDocType, title, titleIcon, toLabel, tvFileName, tvFileSize, view);
    }
    // Resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
