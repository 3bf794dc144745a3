/*
 * Gives typed access to eight descendant views of an already inflated layout: a text area with
 * copy, delete and play controls, a frame, a tip and a success container. The static bind method
 * finds each child by id and builds the binding only if all are present. Otherwise it throws with
 * the name of the first missing id.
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
import com.tools.app.R;

public final class SingleTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout imageSuccessView;

  @NonNull
  public final ImageView singleTextCopy;

  @NonNull
  public final ImageView singleTextDel;

  @NonNull
  public final ImageView singleTextFrame;

  @NonNull
  public final LottieAnimationView singleTextPlay;

  @NonNull
  public final TextView singleTextText;

  @NonNull
  public final TextView singleTextTip;

  /**
   * Typed as plain View, so any widget class under single_text_view satisfies the lookup. The
   * other fields instead require their exact declared class.
   */
  @NonNull
  public final View singleTextView;

  /**
   * Private, so bind is the only caller, and it passes arguments already checked for null.
   */
  private SingleTextBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout imageSuccessView, @NonNull ImageView singleTextCopy,
      @NonNull ImageView singleTextDel, @NonNull ImageView singleTextFrame,
      @NonNull LottieAnimationView singleTextPlay, @NonNull TextView singleTextText,
      @NonNull TextView singleTextTip, @NonNull View singleTextView) {
    this.root = root;
    this.imageSuccessView = imageSuccessView;
    this.singleTextCopy = singleTextCopy;
    this.singleTextDel = singleTextDel;
    this.singleTextFrame = singleTextFrame;
    this.singleTextPlay = singleTextPlay;
    this.singleTextText = singleTextText;
    this.singleTextTip = singleTextTip;
    this.singleTextView = singleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Expects rootView to be a ConstraintLayout. Assigning each lookup result to its declared type
   * means a mismatched class under a known id throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Any null lookup breaks out here and skips the return. Lookups run in alphabetical order of
    // id name, so if single_text_play and single_text_view are both missing, only single_text_play
    // is reported.
    missingId: {
      id = R.id.image_success_view;
      ConstraintLayout imageSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccessView == null) {
        break missingId;
      }

      id = R.id.single_text_copy;
      ImageView singleTextCopy = ViewBindings.findChildViewById(rootView, id);
      if (singleTextCopy == null) {
        break missingId;
      }

      id = R.id.single_text_del;
      ImageView singleTextDel = ViewBindings.findChildViewById(rootView, id);
      if (singleTextDel == null) {
        break missingId;
      }

      id = R.id.single_text_frame;
      ImageView singleTextFrame = ViewBindings.findChildViewById(rootView, id);
      if (singleTextFrame == null) {
        break missingId;
      }

      id = R.id.single_text_play;
      LottieAnimationView singleTextPlay = ViewBindings.findChildViewById(rootView, id);
      if (singleTextPlay == null) {
        break missingId;
      }

      id = R.id.single_text_text;
      TextView singleTextText = ViewBindings.findChildViewById(rootView, id);
      if (singleTextText == null) {
        break missingId;
      }

      id = R.id.single_text_tip;
      TextView singleTextTip = ViewBindings.findChildViewById(rootView, id);
      if (singleTextTip == null) {
        break missingId;
      }

      id = R.id.single_text_view;
      View singleTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleTextView == null) {
        break missingId;
      }

      // Reached only after all eight children are found, so the root cast to ConstraintLayout is
      // the last check made.
      return new SingleTextBinding((ConstraintLayout) rootView, imageSuccessView, singleTextCopy,
          singleTextDel, singleTextFrame, singleTextPlay, singleTextText, singleTextTip,
          singleTextView);
    }
    // Converts the id that failed into its full resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
