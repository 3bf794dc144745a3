/*
 * Gives typed access to ten descendant views of an already inflated layout, found by resource id,
 * so callers can reach them without repeated lookups. The static bind method is the only way to
 * obtain an instance: it resolves the children one at a time, and only once all are found does it
 * call the private constructor, which stores the root and the children in final fields. If any
 * lookup returns null, bind builds an error from the first missing id's resource name and throws
 * instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tools.app.R;

public final class ImageBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView imageBoxAmplify;

  @NonNull
  public final ShapeableImageView imageBoxImg;

  @NonNull
  public final TextView imageMoreOriginal;

  @NonNull
  public final ImageView imageMoreSave;

  @NonNull
  public final ImageView imageMoreTrans;

  @NonNull
  public final TextView imageMoreTranslate;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ConstraintLayout imageSuccessView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Private, so instances come only from bind, which has already rejected null for every argument;
   * the constructor itself checks nothing.
   */
  private ImageBoxBinding(@NonNull ConstraintLayout root, @NonNull TextView imageBoxAmplify,
      @NonNull ShapeableImageView imageBoxImg, @NonNull TextView imageMoreOriginal,
      @NonNull ImageView imageMoreSave, @NonNull ImageView imageMoreTrans,
      @NonNull TextView imageMoreTranslate, @NonNull ImageView imageShare,
      @NonNull ConstraintLayout imageSuccessView, @NonNull TextView title,
      @NonNull ImageView titleIcon) {
    this.root = root;
    this.imageBoxAmplify = imageBoxAmplify;
    this.imageBoxImg = imageBoxImg;
    this.imageMoreOriginal = imageMoreOriginal;
    this.imageMoreSave = imageMoreSave;
    this.imageMoreTrans = imageMoreTrans;
    this.imageMoreTranslate = imageMoreTranslate;
    this.imageShare = imageShare;
    this.imageSuccessView = imageSuccessView;
    this.title = title;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Expects rootView to be a ConstraintLayout that contains all ten ids below. The declared type
   * of each local (TextView, ShapeableImageView and so on) is applied at the assignment, so a view
   * of another class under the same id fails there with ClassCastException rather than with the
   * missing-view message.
   */
  @NonNull
  public static ImageBoxBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // A null from any lookup breaks out of this labeled block and skips the return. Lookups run in
    // alphabetical order of id name, so only the first gap is reported: if both image_share and
    // title are absent, the error names image_share.
    missingId: {
      id = R.id.image_box_amplify;
      TextView imageBoxAmplify = ViewBindings.findChildViewById(rootView, id);
      if (imageBoxAmplify == null) {
        break missingId;
      }

      id = R.id.image_box_img;
      ShapeableImageView imageBoxImg = ViewBindings.findChildViewById(rootView, id);
      if (imageBoxImg == null) {
        break missingId;
      }

      id = R.id.image_more_original;
      TextView imageMoreOriginal = ViewBindings.findChildViewById(rootView, id);
      if (imageMoreOriginal == null) {
        break missingId;
      }

      id = R.id.image_more_save;
      ImageView imageMoreSave = ViewBindings.findChildViewById(rootView, id);
      if (imageMoreSave == null) {
        break missingId;
      }

      id = R.id.image_more_trans;
      ImageView imageMoreTrans = ViewBindings.findChildViewById(rootView, id);
      if (imageMoreTrans == null) {
        break missingId;
      }

      id = R.id.image_more_translate;
      TextView imageMoreTranslate = ViewBindings.findChildViewById(rootView, id);
      if (imageMoreTranslate == null) {
        break missingId;
      }

      id = R.id.image_share;
      ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.image_success_view;
      ConstraintLayout imageSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccessView == null) {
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

      // Reached only after all ten children are found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ImageBoxBinding((ConstraintLayout) rootView, imageBoxAmplify, imageBoxImg,
          imageMoreOriginal, imageMoreSave, imageMoreTrans, imageMoreTranslate, imageShare,
          imageSuccessView, title, titleIcon);
    }
    // Converts the numeric id into its full resource name (package, type and entry) so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
