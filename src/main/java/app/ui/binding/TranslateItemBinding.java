/*
 * Binds one translation list item's view tree to fifteen typed public fields. bind takes an
 * already inflated root, finds each child by id in a fixed order, and builds the binding only if
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the first id it did not
 * find. Nothing here inflates, attaches, or changes the views. Callers read the fields and change
 * the views themselves, for as long as the root tree they passed in stays in use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tools.app.R;

/**
 * @noinspection NullableProblems
 */
public final class TranslateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView from;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to every view the Group references,
   * so callers can show or hide that set of views with one call.
   */
  @NonNull
  public final Group gpTranslateResult;

  @NonNull
  public final ImageView iconState;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView singleTextCopy;

  @NonNull
  public final ImageView singleTextDel;

  @NonNull
  public final ImageView singleTextFrame;

  @NonNull
  public final LottieAnimationView singleTextPlay;

  @NonNull
  public final ConstraintLayout successView;

  @NonNull
  public final TextView textSource;

  @NonNull
  public final TextView textTarget;

  /**
   * Typed as a plain View, so the layout can use any widget for this id and bind will still accept
   * it.
   */
  @NonNull
  public final View textTip;

  @NonNull
  public final TextView to;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvTranslateState;

  /**
   * Private; the only caller is bind, which passes the cast root first and then the fifteen
   * children in field order.
   */
  private TranslateItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView from,
      @NonNull Group gpTranslateResult, @NonNull ImageView iconState,
      @NonNull ImageView imageView4, @NonNull ImageView singleTextCopy,
      @NonNull ImageView singleTextDel, @NonNull ImageView singleTextFrame,
      @NonNull LottieAnimationView singleTextPlay, @NonNull ConstraintLayout successView,
      @NonNull TextView textSource, @NonNull TextView textTarget, @NonNull View textTip,
      @NonNull TextView to, @NonNull TextView tvReload, @NonNull TextView tvTranslateState) {
    this.rootView = rootView;
    this.from = from;
    this.gpTranslateResult = gpTranslateResult;
    this.iconState = iconState;
    this.imageView4 = imageView4;
    this.singleTextCopy = singleTextCopy;
    this.singleTextDel = singleTextDel;
    this.singleTextFrame = singleTextFrame;
    this.singleTextPlay = singleTextPlay;
    this.successView = successView;
    this.textSource = textSource;
    this.textTarget = textTarget;
    this.textTip = textTip;
    this.to = to;
    this.tvReload = tvReload;
    this.tvTranslateState = tvTranslateState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateItemBinding bind(@NonNull View view) {
    // Each lookup writes id before searching. If a result is null, the labeled break skips the
    // remaining lookups and leaves id naming the missing view. Example: if icon_state is absent,
    // the thrown message names icon_state even though from and gp_translate_result were found.
    int id;
    missingId: {
      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(view, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.gp_translate_result;
      // A Group is a helper view in the layout tree, so it is found by id like any other child and
      // must be present under the given root.
      Group gpTranslateResult = ViewBindings.findChildViewById(view, id);
      if (gpTranslateResult == null) {
        break missingId;
      }

      id = R.id.icon_state;
      ImageView iconState = ViewBindings.findChildViewById(view, id);
      if (iconState == null) {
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

      id = R.id.single_text_frame;
      ImageView singleTextFrame = ViewBindings.findChildViewById(view, id);
      if (singleTextFrame == null) {
        break missingId;
      }

      id = R.id.single_text_play;
      // The found view is cast to LottieAnimationView at this assignment. A view of another class
      // with this id causes ClassCastException, not the missing-id error.
      LottieAnimationView singleTextPlay = ViewBindings.findChildViewById(view, id);
      if (singleTextPlay == null) {
        break missingId;
      }

      id = R.id.success_view;
      ConstraintLayout successView = ViewBindings.findChildViewById(view, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.text_source;
      TextView textSource = ViewBindings.findChildViewById(view, id);
      if (textSource == null) {
        break missingId;
      }

      id = R.id.text_target;
      TextView textTarget = ViewBindings.findChildViewById(view, id);
      if (textTarget == null) {
        break missingId;
      }

      id = R.id.text_tip;
      View textTip = ViewBindings.findChildViewById(view, id);
      if (textTip == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(view, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(view, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_translate_state;
      TextView tvTranslateState = ViewBindings.findChildViewById(view, id);
      if (tvTranslateState == null) {
        break missingId;
      }

      // Succeeds only when the root passed in is a ConstraintLayout. Another root type throws
      // ClassCastException here, after all lookups have already passed.
      return new TranslateItemBinding((ConstraintLayout) view, from, gpTranslateResult, iconState,
          imageView4, singleTextCopy, singleTextDel, singleTextFrame, singleTextPlay,
          successView, textSource, textTarget, textTip, to, tvReload, tvTranslateState);
    }
    // Only reached through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
