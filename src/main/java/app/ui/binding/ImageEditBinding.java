/*
 * Wraps the layout_image_edit layout: a FrameLayout root holding an ImageView and a CropView, both
 * resolved by id in bind and held in final fields. inflate builds the tree and always finishes in
 * bind, and bind alone can wrap a tree built elsewhere. bind checks both ids before constructing,
 * so a binding never exists with only the image or only the crop view set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cysalio.translate.master.ui.view.CropView;
import com.tools.app.R;

/**
 * Binding for the layout_image_edit layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class ImageEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CropView crop;

  private ImageEditBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull CropView crop) {
    this.rootView = rootView;
    this.image = image;
    this.crop = crop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root gets layout params from parent but is attached only in the branch below. If
    // attachToParent is true and parent is null, the call throws.
    View root = inflater.inflate(R.layout.layout_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.crop;
      CropView crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws a
      // ClassCastException.
      return new ImageEditBinding((FrameLayout) rootView, image, crop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
