/*
 * Gives typed access to twenty-two descendant views of an already inflated layout, found by
 * resource id. The views fall into groups named fail, progress, status, success and lose, plus the
 * image-box controls. The static bind method is the only way to obtain an instance: it resolves
 * each child in a fixed order and, once all are present, hands them to the private constructor,
 * which stores them in final fields. If any child is missing, bind stops at that id, turns it into
 * a resource name and throws, so a caller never holds a binding with null fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.tools.app.R;

/**
 * Eight of its ids (image_box_amplify, image_box_img, the image_more_* buttons other than
 * image_more_text, image_share and image_success_view) are also looked up by ImageBoxBinding under
 * the same field names. A layout serving both bindings must therefore keep those ids and view
 * types consistent.
 */
public final class ImageResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView failBtn;

  @NonNull
  public final ImageView failImg;

  @NonNull
  public final TextView failText;

  @NonNull
  public final TextView imageBoxAmplify;

  @NonNull
  public final ShapeableImageView imageBoxImg;

  @NonNull
  public final ConstraintLayout imageFailView;

  @NonNull
  public final TextView imageMoreOriginal;

  @NonNull
  public final ImageView imageMoreSave;

  @NonNull
  public final ImageView imageMoreText;

  @NonNull
  public final ImageView imageMoreTrans;

  @NonNull
  public final TextView imageMoreTranslate;

  /**
   * Declared as LottieAnimationView, so the layout must use that class or a subclass under
   * image_progress_load. A plain ImageView there makes bind fail with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView imageProgressLoad;

  @NonNull
  public final ConstraintLayout imageProgressView;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ImageView imageStatusFail;

  @NonNull
  public final LottieAnimationView imageStatusLoad;

  @NonNull
  public final ConstraintLayout imageStatusView;

  @NonNull
  public final ConstraintLayout imageSuccessView;

  @NonNull
  public final ImageView loseImg;

  @NonNull
  public final TextView loseText;

  @NonNull
  public final ConstraintLayout loseView;

  @NonNull
  public final TextView progressText;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null; the constructor itself performs no checks.
   */
  private ImageResultBinding(@NonNull ConstraintLayout root, @NonNull TextView failBtn,
      @NonNull ImageView failImg, @NonNull TextView failText, @NonNull TextView imageBoxAmplify,
      @NonNull ShapeableImageView imageBoxImg, @NonNull ConstraintLayout imageFailView,
      @NonNull TextView imageMoreOriginal, @NonNull ImageView imageMoreSave,
      @NonNull ImageView imageMoreText, @NonNull ImageView imageMoreTrans,
      @NonNull TextView imageMoreTranslate, @NonNull LottieAnimationView imageProgressLoad,
      @NonNull ConstraintLayout imageProgressView, @NonNull ImageView imageShare,
      @NonNull ImageView imageStatusFail, @NonNull LottieAnimationView imageStatusLoad,
      @NonNull ConstraintLayout imageStatusView, @NonNull ConstraintLayout imageSuccessView,
      @NonNull ImageView loseImg, @NonNull TextView loseText, @NonNull ConstraintLayout loseView,
      @NonNull TextView progressText) {
    this.root = root;
    this.failBtn = failBtn;
    this.failImg = failImg;
    this.failText = failText;
    this.imageBoxAmplify = imageBoxAmplify;
    this.imageBoxImg = imageBoxImg;
    this.imageFailView = imageFailView;
    this.imageMoreOriginal = imageMoreOriginal;
    this.imageMoreSave = imageMoreSave;
    this.imageMoreText = imageMoreText;
    this.imageMoreTrans = imageMoreTrans;
    this.imageMoreTranslate = imageMoreTranslate;
    this.imageProgressLoad = imageProgressLoad;
    this.imageProgressView = imageProgressView;
    this.imageShare = imageShare;
    this.imageStatusFail = imageStatusFail;
    this.imageStatusLoad = imageStatusLoad;
    this.imageStatusView = imageStatusView;
    this.imageSuccessView = imageSuccessView;
    this.loseImg = loseImg;
    this.loseText = loseText;
    this.loseView = loseView;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Expects rootView to be a ConstraintLayout containing all twenty-two ids. Each local's declared
   * type is applied when the lookup result is assigned, so a view of the wrong class under a known
   * id throws ClassCastException at that line, not the missing-view error.
   */
  @NonNull
  public static ImageResultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // The first null lookup breaks out of this labeled block, skipping the return below. Lookups
    // run in alphabetical order of id name, from fail_btn to progress_text. For example, if
    // lose_view and fail_text are both absent, the error names fail_text, and lose_view is never
    // searched for.
    missingId: {
      id = R.id.fail_btn;
      TextView failBtn = ViewBindings.findChildViewById(rootView, id);
      if (failBtn == null) {
        break missingId;
      }

      id = R.id.fail_img;
      ImageView failImg = ViewBindings.findChildViewById(rootView, id);
      if (failImg == null) {
        break missingId;
      }

      id = R.id.fail_text;
      TextView failText = ViewBindings.findChildViewById(rootView, id);
      if (failText == null) {
        break missingId;
      }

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

      id = R.id.image_fail_view;
      ConstraintLayout imageFailView = ViewBindings.findChildViewById(rootView, id);
      if (imageFailView == null) {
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

      id = R.id.image_more_text;
      ImageView imageMoreText = ViewBindings.findChildViewById(rootView, id);
      if (imageMoreText == null) {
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

      id = R.id.image_progress_load;
      // One of the two Lottie lookups; image_status_load below is the other. Both rely on the view
      // type declared in the layout matching this class.
      LottieAnimationView imageProgressLoad = ViewBindings.findChildViewById(rootView, id);
      if (imageProgressLoad == null) {
        break missingId;
      }

      id = R.id.image_progress_view;
      ConstraintLayout imageProgressView = ViewBindings.findChildViewById(rootView, id);
      if (imageProgressView == null) {
        break missingId;
      }

      id = R.id.image_share;
      ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.image_status_fail;
      ImageView imageStatusFail = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusFail == null) {
        break missingId;
      }

      id = R.id.image_status_load;
      LottieAnimationView imageStatusLoad = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusLoad == null) {
        break missingId;
      }

      id = R.id.image_status_view;
      ConstraintLayout imageStatusView = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusView == null) {
        break missingId;
      }

      id = R.id.image_success_view;
      ConstraintLayout imageSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccessView == null) {
        break missingId;
      }

      id = R.id.lose_img;
      ImageView loseImg = ViewBindings.findChildViewById(rootView, id);
      if (loseImg == null) {
        break missingId;
      }

      id = R.id.lose_text;
      TextView loseText = ViewBindings.findChildViewById(rootView, id);
      if (loseText == null) {
        break missingId;
      }

      id = R.id.lose_view;
      ConstraintLayout loseView = ViewBindings.findChildViewById(rootView, id);
      if (loseView == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Reached only when every child was found. The root cast happens last, so a root of the
      // wrong class fails here even when all of its children are correct.
      return new ImageResultBinding((ConstraintLayout) rootView, failBtn, failImg, failText,
          imageBoxAmplify, imageBoxImg, imageFailView, imageMoreOriginal, imageMoreSave,
          imageMoreText, imageMoreTrans, imageMoreTranslate, imageProgressLoad, imageProgressView,
          imageShare, imageStatusFail, imageStatusLoad, imageStatusView, imageSuccessView, loseImg,
          loseText, loseView, progressText);
    }
    // Converts the id that failed to its full resource name (package, type and entry) for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to signal the absent view; the message carries the resource
    // name produced on the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
