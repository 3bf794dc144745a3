/*
 * Wraps the view tree of R.layout.activity_feedback so callers get its ten required child views as
 * typed non-null fields. Both inflate overloads build the tree and pass its root to bind, which
 * resolves every ID and only then calls the private constructor. bind can also take a tree
 * inflated elsewhere. A tree lacking any ID yields a NullPointerException, never a partially
 * filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tools.app.R;

public final class FeedbackBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactDesc;

  @NonNull
  public final EditText contactInput;

  @NonNull
  public final TextView contactTip;

  @NonNull
  public final TextView contentDesc;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final TextView contentTip;

  @NonNull
  public final ImageView feedbackClose;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final TextView tip;

  private FeedbackBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView contactDesc,
      @NonNull EditText contactInput, @NonNull TextView contactTip, @NonNull TextView contentDesc,
      @NonNull EditText contentInput, @NonNull TextView contentTip,
      @NonNull ImageView feedbackClose, @NonNull TextView feedbackTitle,
      @NonNull MaterialButton submit, @NonNull TextView tip) {
    this.rootView = rootView;
    this.contactDesc = contactDesc;
    this.contactInput = contactInput;
    this.contactTip = contactTip;
    this.contentDesc = contentDesc;
    this.contentInput = contentInput;
    this.contentTip = contentTip;
    this.feedbackClose = feedbackClose;
    this.feedbackTitle = feedbackTitle;
    this.submit = submit;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params, so the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without attaching anything; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding2 bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its resource name.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the ID that was not found,
    // ready for the code after the block.
    missingId: {
      id = R.id.contact_desc;
      // findChildViewById returns null rather than throwing when the ID is absent. The assignment
      // casts the result, so a view of another class under this ID throws ClassCastException
      // instead of taking the break.
      TextView contactDesc = ViewBindings.findChildViewById(rootView, id);
      if (contactDesc == null) {
        break missingId;
      }

      id = R.id.contact_input;
      EditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.contact_tip;
      TextView contactTip = ViewBindings.findChildViewById(rootView, id);
      if (contactTip == null) {
        break missingId;
      }

      id = R.id.content_desc;
      TextView contentDesc = ViewBindings.findChildViewById(rootView, id);
      if (contentDesc == null) {
        break missingId;
      }

      id = R.id.content_input;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.content_tip;
      TextView contentTip = ViewBindings.findChildViewById(rootView, id);
      if (contentTip == null) {
        break missingId;
      }

      id = R.id.feedback_close;
      ImageView feedbackClose = ViewBindings.findChildViewById(rootView, id);
      if (feedbackClose == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout's top view to be
      // a ConstraintLayout.
      return new FeedbackBinding2((ConstraintLayout) rootView, contactDesc, contactInput,
          contactTip, contentDesc, contentInput, contentTip, feedbackClose, feedbackTitle, submit,
          tip);
    }
    // Converts the saved ID into a name of the form package:id/entry so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
