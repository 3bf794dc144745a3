/*
 * Holds typed references to the children of an inflated layout rooted at a ConstraintLayout. The
 * children fall into three ConstraintLayout groups named fail, progress and success; a progress
 * group carries a Lottie animation view, and the layout also has a RecyclerView and a send count
 * text. bind resolves all twenty children against the given root in a fixed order. It stops at the
 * first one missing and throws, and otherwise passes them all to the private constructor. Fields
 * are final, so the binding is fixed to the hierarchy it was bound to, and getRoot returns that
 * same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;

/**
 * Unlike the list binding, this one adds fail and progress groups and a send count. Apart from
 * that, the success group fields and the shared multi_list RecyclerView match.
 */
public final class MultiResultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView failBtn;

  @NonNull
  public final TextView failCount;

  @NonNull
  public final ImageView failImg;

  @NonNull
  public final TextView failText;

  @NonNull
  public final ConstraintLayout failView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView progressCount;

  /**
   * A LottieAnimationView from the Lottie library. It is looked up like any other view, so bind
   * does not start or configure the animation.
   */
  @NonNull
  public final LottieAnimationView progressLoad;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ConstraintLayout progressView;

  @NonNull
  public final TextView sendCount;

  @NonNull
  public final TextView successCount;

  @NonNull
  public final TextView successOriginal;

  @NonNull
  public final ImageView successSave;

  @NonNull
  public final ImageView successShare;

  /**
   * Declared as an ImageView, so TextView methods such as setText cannot be called on it through
   * this field.
   */
  @NonNull
  public final ImageView successText;

  @NonNull
  public final ImageView successTrans;

  @NonNull
  public final TextView successTranslate;

  @NonNull
  public final ConstraintLayout successView;

  /**
   * Private, so every instance comes from bind with all twenty views already checked for null. The
   * argument order must match the order in which bind passes its locals.
   */
  private MultiResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView failBtn,
      @NonNull TextView failCount, @NonNull ImageView failImg, @NonNull TextView failText,
      @NonNull ConstraintLayout failView, @NonNull RecyclerView list,
      @NonNull TextView progressCount, @NonNull LottieAnimationView progressLoad,
      @NonNull TextView progressText, @NonNull ConstraintLayout progressView,
      @NonNull TextView sendCount, @NonNull TextView successCount, @NonNull TextView successOriginal,
      @NonNull ImageView successSave, @NonNull ImageView successShare, @NonNull ImageView successText,
      @NonNull ImageView successTrans, @NonNull TextView successTranslate,
      @NonNull ConstraintLayout successView) {
    this.rootView = rootView;
    this.failBtn = failBtn;
    this.failCount = failCount;
    this.failImg = failImg;
    this.failText = failText;
    this.failView = failView;
    this.list = list;
    this.progressCount = progressCount;
    this.progressLoad = progressLoad;
    this.progressText = progressText;
    this.progressView = progressView;
    this.sendCount = sendCount;
    this.successCount = successCount;
    this.successOriginal = successOriginal;
    this.successSave = successSave;
    this.successShare = successShare;
    this.successText = successText;
    this.successTrans = successTrans;
    this.successTranslate = successTranslate;
    this.successView = successView;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the stored ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiResultBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The checks run in declaration order, so when several children are missing, only the first
    // one in this sequence is named. For example, with multi_fail_btn present and both
    // multi_fail_count and multi_list absent, the exception names multi_fail_count.
    missingId: {
      id = R.id.multi_fail_btn;
      TextView failBtn = ViewBindings.findChildViewById(rootView, id);
      if (failBtn == null) {
        break missingId;
      }

      id = R.id.multi_fail_count;
      TextView failCount = ViewBindings.findChildViewById(rootView, id);
      if (failCount == null) {
        break missingId;
      }

      id = R.id.multi_fail_img;
      ImageView failImg = ViewBindings.findChildViewById(rootView, id);
      if (failImg == null) {
        break missingId;
      }

      id = R.id.multi_fail_text;
      TextView failText = ViewBindings.findChildViewById(rootView, id);
      if (failText == null) {
        break missingId;
      }

      id = R.id.multi_fail_view;
      ConstraintLayout failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      // Uses the same ID as the list in MultiListBinding. Each binding searches only under its own
      // root, so the two do not interfere.
      id = R.id.multi_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.multi_progress_count;
      TextView progressCount = ViewBindings.findChildViewById(rootView, id);
      if (progressCount == null) {
        break missingId;
      }

      id = R.id.multi_progress_load;
      // As with the other lookups, the expected class comes from the assignment. A view with this
      // ID that is not a LottieAnimationView causes a ClassCastException, not a missing-view
      // error.
      LottieAnimationView progressLoad = ViewBindings.findChildViewById(rootView, id);
      if (progressLoad == null) {
        break missingId;
      }

      id = R.id.multi_progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.multi_progress_view;
      ConstraintLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.multi_send_count;
      TextView sendCount = ViewBindings.findChildViewById(rootView, id);
      if (sendCount == null) {
        break missingId;
      }

      id = R.id.multi_success_count;
      TextView successCount = ViewBindings.findChildViewById(rootView, id);
      if (successCount == null) {
        break missingId;
      }

      id = R.id.multi_success_original;
      TextView successOriginal = ViewBindings.findChildViewById(rootView, id);
      if (successOriginal == null) {
        break missingId;
      }

      id = R.id.multi_success_save;
      ImageView successSave = ViewBindings.findChildViewById(rootView, id);
      if (successSave == null) {
        break missingId;
      }

      id = R.id.multi_success_share;
      ImageView successShare = ViewBindings.findChildViewById(rootView, id);
      if (successShare == null) {
        break missingId;
      }

      // The declared type here is ImageView, so the layout's view with this ID must be an
      // ImageView or a subclass.
      id = R.id.multi_success_text;
      ImageView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      id = R.id.multi_success_trans;
      ImageView successTrans = ViewBindings.findChildViewById(rootView, id);
      if (successTrans == null) {
        break missingId;
      }

      id = R.id.multi_success_translate;
      TextView successTranslate = ViewBindings.findChildViewById(rootView, id);
      if (successTranslate == null) {
        break missingId;
      }

      id = R.id.multi_success_view;
      ConstraintLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A non-ConstraintLayout root throws
      // ClassCastException here.
      return new MultiResultBinding((ConstraintLayout) rootView, failBtn, failCount, failImg,
          failText, failView, list, progressCount, progressLoad, progressText, progressView,
          sendCount, successCount, successOriginal, successSave, successShare, successText,
          successTrans, successTranslate, successView);
    }
    // Reached only by a break, so id holds the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException reports the missing view by name at bind time, not later at first use
    // of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
