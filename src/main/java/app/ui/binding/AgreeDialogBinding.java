/*
 * Holds typed references to the views of the dialog_agree_v7 layout. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up the five required children by id and
 * wraps them, with the root, in one object whose fields never change. A caller may skip inflate
 * and pass an already built tree to bind directly. getRoot returns the exact root that bind
 * received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

/**
 * @noinspection NullableProblems
 */
public final class AgreeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout payButton;

  @NonNull
  public final TextView payButtonText;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private AgreeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreeText,
      @NonNull ConstraintLayout content, @NonNull LinearLayout payButton,
      @NonNull TextView payButtonText, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.content = content;
    this.payButton = payButton;
    this.payButtonText = payButtonText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, any layout_ attributes on the XML root have no parent to resolve
    // against, and the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. The parent's layout
    // parameters are still applied, and the view is added exactly once by the addView below.
    // attachToParent true with a null parent fails on that addView call.
    View root = inflater.inflate(R.layout.dialog_agree_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreeDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that was not found.
    // Lookups run in a fixed order, so only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.agree_text;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      LinearLayout payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.pay_btn_text;
      TextView payButtonText = ViewBindings.findChildViewById(rootView, id);
      if (payButtonText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new AgreeDialogBinding((ConstraintLayout) rootView, agreeText, content, payButton,
          payButtonText, title);
    }
    // Turns the numeric id into its resource name for the error message. The local shares a name
    // with the block label, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
