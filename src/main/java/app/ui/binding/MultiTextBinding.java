/*
 * Holds typed references to the children of an inflated ConstraintLayout-rooted layout: a
 * RecyclerView, a Lottie animation view, a tip text, several image icons and two container views.
 * bind looks up the eight children by ID under the given root in a fixed order. It throws naming
 * the first one absent, or otherwise builds the binding through the private constructor. Fields
 * are final, and getRoot returns the root passed to bind.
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
 * All fields are final and set once, so a binding stays attached to the hierarchy it was created
 * for.
 */
public final class MultiTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout imageSuccessView;

  @NonNull
  public final ImageView multiTextCopy;

  @NonNull
  public final ImageView multiTextDel;

  @NonNull
  public final ImageView multiTextFrame;

  @NonNull
  public final RecyclerView multiTextList;

  @NonNull
  public final LottieAnimationView multiTextPlay;

  @NonNull
  public final TextView multiTextTip;

  /**
   * Typed as a plain View, so any view class with this ID satisfies bind.
   */
  @NonNull
  public final View multiTextView;

  /**
   * Private, so only bind creates instances, after confirming none of the eight views is null.
   */
  private MultiTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imageSuccessView, @NonNull ImageView multiTextCopy,
      @NonNull ImageView multiTextDel, @NonNull ImageView multiTextFrame,
      @NonNull RecyclerView multiTextList, @NonNull LottieAnimationView multiTextPlay,
      @NonNull TextView multiTextTip, @NonNull View multiTextView) {
    this.rootView = rootView;
    this.imageSuccessView = imageSuccessView;
    this.multiTextCopy = multiTextCopy;
    this.multiTextDel = multiTextDel;
    this.multiTextFrame = multiTextFrame;
    this.multiTextList = multiTextList;
    this.multiTextPlay = multiTextPlay;
    this.multiTextTip = multiTextTip;
    this.multiTextView = multiTextView;
  }

  /**
   * Returns the stored root as a ConstraintLayout, narrowing ViewBinding.getRoot's View type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiTextBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A null from any lookup breaks out with id left at the failing ID. For example, if
    // multi_text_copy is missing, the checks for multi_text_del and later IDs never run.
    missingId: {
      id = R.id.image_success_view;
      ConstraintLayout imageSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccessView == null) {
        break missingId;
      }

      id = R.id.multi_text_copy;
      ImageView multiTextCopy = ViewBindings.findChildViewById(rootView, id);
      if (multiTextCopy == null) {
        break missingId;
      }

      id = R.id.multi_text_del;
      ImageView multiTextDel = ViewBindings.findChildViewById(rootView, id);
      if (multiTextDel == null) {
        break missingId;
      }

      id = R.id.multi_text_frame;
      ImageView multiTextFrame = ViewBindings.findChildViewById(rootView, id);
      if (multiTextFrame == null) {
        break missingId;
      }

      id = R.id.multi_text_list;
      RecyclerView multiTextList = ViewBindings.findChildViewById(rootView, id);
      if (multiTextList == null) {
        break missingId;
      }

      id = R.id.multi_text_play;
      // The LottieAnimationView is only located here; nothing in bind starts or sets up its
      // animation.
      LottieAnimationView multiTextPlay = ViewBindings.findChildViewById(rootView, id);
      if (multiTextPlay == null) {
        break missingId;
      }

      id = R.id.multi_text_tip;
      TextView multiTextTip = ViewBindings.findChildViewById(rootView, id);
      if (multiTextTip == null) {
        break missingId;
      }

      id = R.id.multi_text_view;
      View multiTextView = ViewBindings.findChildViewById(rootView, id);
      if (multiTextView == null) {
        break missingId;
      }

      // The cast of rootView happens only after every child is found, so a root of another type
      // throws ClassCastException at this point.
      return new MultiTextBinding((ConstraintLayout) rootView, imageSuccessView, multiTextCopy,
          multiTextDel, multiTextFrame, multiTextList, multiTextPlay, multiTextTip, multiTextView);
    }
    // Reached only through a break, so id is the ID that was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
