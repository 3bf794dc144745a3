/*
 * Binds the seventeen views of the activity_phrase_practice layout, among them the correct, wrong
 * and next buttons, a LinearProgressIndicator, a Lottie animation view and a ViewStub. Either
 * inflate overload inflates the layout and passes the root to bind. bind looks the ids up in a
 * fixed order and returns a binding only when each one is found. The first absent id aborts with a
 * NullPointerException that carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.cysalio.translate.master.view.TitleBar;
import com.tools.app.R;

public final class PhrasePracticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton button;

  /**
   * contentLayout is found by id under the root, unlike rootLayout, which is the view passed to
   * bind itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final MaterialButton correctButton;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView progressTip;

  @NonNull
  public final TextView qaText;

  /**
   * This field holds the ViewStub as it was found at bind time. Once the stub is inflated it
   * removes itself from its parent, so the inflated content must be reached through the view that
   * inflate returns, not through this field.
   */
  @NonNull
  public final ViewStub resultStub;

  @NonNull
  public final TextView sourceText;

  /**
   * speakTargetView is declared as LottieAnimationView, so the view with the speak_target id must
   * be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView speakTargetView;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final MaterialButton wrongButton;

  /**
   * Only bind calls this constructor. It passes the root, cast to ConstraintLayout, followed by
   * the seventeen views in declaration order.
   */
  private PhrasePracticeBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton button,
      @NonNull ConstraintLayout contentLayout, @NonNull ScrollView contentScroll,
      @NonNull MaterialButton correctButton, @NonNull TextView currentText,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialButton nextButton,
      @NonNull LinearProgressIndicator progressBar, @NonNull TextView progressTip,
      @NonNull TextView qaText, @NonNull ViewStub resultStub, @NonNull TextView sourceText,
      @NonNull LottieAnimationView speakTargetView, @NonNull TextView targetText,
      @NonNull TitleBar titleBar, @NonNull TextView totalText, @NonNull MaterialButton wrongButton) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.contentLayout = contentLayout;
    this.contentScroll = contentScroll;
    this.correctButton = correctButton;
    this.currentText = currentText;
    this.mainLayout = mainLayout;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.progressTip = progressTip;
    this.qaText = qaText;
    this.resultStub = resultStub;
    this.sourceText = sourceText;
    this.speakTargetView = speakTargetView;
    this.targetText = targetText;
    this.titleBar = titleBar;
    this.totalText = totalText;
    this.wrongButton = wrongButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PhrasePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhrasePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attaching is done separately, so
    // inflate always returns the layout root. When attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_phrase_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhrasePracticeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call straight to the
    // error path, with id left at the value that failed.
    missingId: {
      id = R.id.btn;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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

      id = R.id.qa;
      TextView qaText = ViewBindings.findChildViewById(rootView, id);
      if (qaText == null) {
        break missingId;
      }

      id = R.id.result_stub;
      // A ViewStub that is still in place is found like any other view. If it has already been
      // inflated before bind runs, it is no longer in the hierarchy and this lookup fails.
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
      LottieAnimationView speakTargetView = ViewBindings.findChildViewById(rootView, id);
      if (speakTargetView == null) {
        break missingId;
      }

      id = R.id.target;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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

      // This line runs only after all seventeen lookups succeed. Argument order must match the
      // constructor's parameters, because several neighbouring arguments share a type and a swap
      // would still compile.
      return new PhrasePracticeBinding((ConstraintLayout) rootView, button, contentLayout,
          contentScroll, correctButton, currentText, mainLayout, nextButton, progressBar,
          progressTip, qaText, resultStub, sourceText, speakTargetView, targetText, titleBar,
          totalText, wrongButton);
    }
    // Example: if the layout has every id up to progress_tip but lacks qa, id holds R.id.qa here,
    // and the message names that id, not any later one that may also be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
