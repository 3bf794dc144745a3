/*
 * Gives typed access to twelve descendant views of an already inflated layout: from/to labels,
 * source and target text, a title with icon, copy, delete and play controls, a split line and a
 * success container. The static bind method finds each child by id in a fixed order and calls the
 * private constructor only when all are present. A missing child makes bind throw, with the first
 * absent id's resource name in the message. Several ids here (single_text_copy, single_text_del,
 * single_text_play, title, titleIcon) are also used by the other bindings under the same field
 * names.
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

public final class TranslateBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView singleTextCopy;

  @NonNull
  public final ImageView singleTextDel;

  @NonNull
  public final LottieAnimationView singleTextPlay;

  /**
   * Typed as plain View, so any widget class under split_line passes. Every other child must match
   * its declared class.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final ConstraintLayout successView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView to;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTarget;

  /**
   * Private, so bind is the only caller, and it has already checked each argument for null.
   */
  private TranslateBinding2(@NonNull ConstraintLayout root, @NonNull TextView from,
      @NonNull ImageView imageView4, @NonNull ImageView singleTextCopy,
      @NonNull ImageView singleTextDel, @NonNull LottieAnimationView singleTextPlay,
      @NonNull View splitLine, @NonNull ConstraintLayout successView, @NonNull TextView title,
      @NonNull ImageView titleIcon, @NonNull TextView to, @NonNull TextView tvSource,
      @NonNull TextView tvTarget) {
    this.root = root;
    this.from = from;
    this.imageView4 = imageView4;
    this.singleTextCopy = singleTextCopy;
    this.singleTextDel = singleTextDel;
    this.singleTextPlay = singleTextPlay;
    this.splitLine = splitLine;
    this.successView = successView;
    this.title = title;
    this.titleIcon = titleIcon;
    this.to = to;
    this.tvSource = tvSource;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Expects rootView to be a ConstraintLayout holding all twelve ids. A view of the wrong class
   * under a known id throws ClassCastException when the lookup result is assigned, not the
   * missing-view error.
   */
  @NonNull
  public static TranslateBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // A null lookup breaks out of this block and skips the return. Lookups follow alphabetical
    // order of id name, so imageView4 is checked before single_text_copy and titleIcon before to.
    // If titleIcon and tv_source are both missing, the error names titleIcon.
    missingId: {
      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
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

      id = R.id.single_text_play;
      LottieAnimationView singleTextPlay = ViewBindings.findChildViewById(rootView, id);
      if (singleTextPlay == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.success_view;
      ConstraintLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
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
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // Reached only when every child was found. A root that is not a ConstraintLayout fails here
      // with ClassCastException after all lookups have succeeded.
      return new TranslateBinding2((ConstraintLayout) rootView, from, imageView4, singleTextCopy,
          singleTextDel, singleTextPlay, splitLine, successView, title, titleIcon, to, tvSource,
          tvTarget);
    }
    // Converts the id that failed into its full resource name (package, type and entry) for the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
