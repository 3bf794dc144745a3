/*
 * Wraps an already inflated translation header tree and exposes its twelve required children as
 * public final fields. bind is the only way in. It looks up each child by id under the given root,
 * in a fixed order, and either returns a binding holding all of them or throws naming the first id
 * it could not find. This class has no inflate method, so the caller must inflate the layout and
 * attach it to a parent. The fields are set once, so they keep pointing at the views found at bind
 * time even if the tree changes later.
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

/**
 * @noinspection NullableProblems
 */
public final class TranslateHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView singleTextCopy;

  @NonNull
  public final ImageView singleTextDel;

  /**
   * The assignment casts the found view to LottieAnimationView. If the layout declares this id on
   * another view class, bind throws ClassCastException instead of the missing-id exception.
   */
  @NonNull
  public final LottieAnimationView singleTextPlay;

  /**
   * Held only as a plain View, so the layout may use any view class for this id without breaking
   * bind.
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
   * Private, so a binding can only come from bind, after all twelve lookups have succeeded.
   */
  private TranslateHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView from,
      @NonNull ImageView imageView4, @NonNull ImageView singleTextCopy,
      @NonNull ImageView singleTextDel, @NonNull LottieAnimationView singleTextPlay,
      @NonNull View splitLine, @NonNull ConstraintLayout successView, @NonNull TextView title,
      @NonNull ImageView titleIcon, @NonNull TextView to, @NonNull TextView tvSource,
      @NonNull TextView tvTarget) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static TranslateHeaderBinding bind(@NonNull View view) {
    // Each branch sets id before its lookup. If a lookup returns null, the break leaves id naming
    // that view for the message after the block. Example: if from is found but imageView4 is not,
    // the error names imageView4 and no later id is checked.
    int id;
    missingId: {
      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(view, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(view, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.single_text_copy;
      ImageView singleTextCopy = ViewBindings.findChildViewById(view, id);
      if (singleTextCopy == null) {
        break missingId;
      }

      id = R.id.single_text_del;
      ImageView singleTextDel = ViewBindings.findChildViewById(view, id);
      if (singleTextDel == null) {
        break missingId;
      }

      id = R.id.single_text_play;
      LottieAnimationView singleTextPlay = ViewBindings.findChildViewById(view, id);
      if (singleTextPlay == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(view, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.success_view;
      ConstraintLayout successView = ViewBindings.findChildViewById(view, id);
      if (successView == null) {
        break missingId;
      }

      // The lookup searches only under the given root, so a view with the same id elsewhere in the
      // window is not picked up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(view, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(view, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(view, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(view, id);
      if (tvTarget == null) {
        break missingId;
      }

      // Requires the passed view itself to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException, after all child lookups have succeeded.
      return new TranslateHeaderBinding((ConstraintLayout) view, from, imageView4, singleTextCopy,
          singleTextDel, singleTextPlay, splitLine, successView, title, titleIcon, to, tvSource,
          tvTarget);
    }
    // Only reached through a break. getResourceName turns the recorded id into a readable name
    // before the NullPointerException is thrown.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
