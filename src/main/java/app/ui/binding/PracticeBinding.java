/*
 * Gives typed access to the root and twenty child views of the activity_practice_v7 layout:
 * buttons, text fields, a progress indicator, a Lottie animation view and a ViewStub. inflate
 * creates the tree and passes it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks up each child in field order and throws on the first absent id, so a
 * returned instance has all twenty-one fields set. Several fields carry names that differ from
 * their ids, which matters when matching code to the layout file.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.tools.app.R;

public final class PracticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final MaterialButton correctButton;

  @NonNull
  public final TextView currentText;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView progressTip;

  @NonNull
  public final TextView questTitle;

  @NonNull
  public final ConstraintLayout questView;

  /**
   * Inflating a ViewStub replaces it in the hierarchy, so afterwards this field still points at
   * the detached stub; the view returned by its inflate call is the way to reach the inflated
   * content.
   */
  @NonNull
  public final ViewStub resultStub;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final LottieAnimationView speakTargetAnimation;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final MaterialButton wrongButton;

  /**
   * Private so instances come only from bind, which passes every argument as a looked-up, non-null
   * view.
   */
  private PracticeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ScrollView contentScroll, @NonNull MaterialButton correctButton,
      @NonNull TextView currentText, @NonNull View divider, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialButton nextButton, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView progressTip, @NonNull TextView questTitle,
      @NonNull ConstraintLayout questView, @NonNull ViewStub resultStub,
      @NonNull TextView sourceText, @NonNull LottieAnimationView speakTargetAnimation,
      @NonNull TextView targetText, @NonNull TextView titleText, @NonNull TextView totalText,
      @NonNull MaterialButton wrongButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.contentScroll = contentScroll;
    this.correctButton = correctButton;
    this.currentText = currentText;
    this.divider = divider;
    this.mainLayout = mainLayout;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.progressTip = progressTip;
    this.questTitle = questTitle;
    this.questView = questView;
    this.resultStub = resultStub;
    this.sourceText = sourceText;
    this.speakTargetAnimation = speakTargetAnimation;
    this.targetText = targetText;
    this.titleText = titleText;
    this.totalText = totalText;
    this.wrongButton = wrongButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the result is the layout's own root. The parent,
    // when given, only shapes its layout params, and attaching is done by addView just below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_practice_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id into id, so a break out of this block leaves id naming the
    // child that was not found, and the throw after the block turns it into a resource name.
    // Checks run from btn to wrong, and only the first missing view is reported even when several
    // are absent.
    missingId: {
      // The id btn fills actionButton. Other renamed pairs are close to closeButton, current to
      // currentText, line to divider, next to nextButton, source to sourceText, speak_target to
      // speakTargetAnimation, target to targetText, title to titleText and total to totalText,
      // while correct and wrong go to their button fields.
      id = R.id.btn;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.correct;
      MaterialButton correctButton = ViewBindings.findChildViewById(rootView, id);
      if (correctButton == null) {
        break missingId;
      }

      id = R.id.current;
      TextView currentText = ViewBindings.findChildViewById(rootView, id);
      if (currentText == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_tip;
      TextView progressTip = ViewBindings.findChildViewById(rootView, id);
      if (progressTip == null) {
        break missingId;
      }

      id = R.id.quest_title;
      TextView questTitle = ViewBindings.findChildViewById(rootView, id);
      if (questTitle == null) {
        break missingId;
      }

      id = R.id.quest_view;
      ConstraintLayout questView = ViewBindings.findChildViewById(rootView, id);
      if (questView == null) {
        break missingId;
      }

      // The stub must still be in the tree when bind runs; once it has been inflated, this lookup
      // fails unless the inflated view took the same id.
      id = R.id.result_stub;
      ViewStub resultStub = ViewBindings.findChildViewById(rootView, id);
      if (resultStub == null) {
        break missingId;
      }

      id = R.id.source;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.speak_target;
      LottieAnimationView speakTargetAnimation = ViewBindings.findChildViewById(rootView, id);
      if (speakTargetAnimation == null) {
        break missingId;
      }

      id = R.id.target;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.wrong;
      MaterialButton wrongButton = ViewBindings.findChildViewById(rootView, id);
      if (wrongButton == null) {
        break missingId;
      }

      // All twenty lookups have succeeded at this point. The cast requires the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new PracticeBinding((ConstraintLayout) rootView, actionButton, closeButton,
          contentLayout, contentScroll, correctButton, currentText, divider, mainLayout, nextButton,
          progressBar, progressTip, questTitle, questView, resultStub, sourceText,
          speakTargetAnimation, targetText, titleText, totalText, wrongButton);
    }
    // For example, with R.id.progress_tip absent, bind passes btn through progress_bar, sets id to
    // progress_tip, breaks, and throws a NullPointerException whose message ends in
    // package:id/progress_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
