/*
 * Exposes the close icon, agreeText label and payBtn of dialog_vip_agree under a LinearLayout
 * root. The inflate overloads create the tree and pass its root to bind, which looks up close,
 * agree_text and pay_btn in that order. All three must exist: the first missing one stops the
 * search and is named in the exception, so no binding with a missing view is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tools.app.R;

/**
 * Binding for the dialog_vip_agree layout; every field is looked up once in bind and is never null
 * afterwards.
 */
public final class VipAgreeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView payBtn;

  private VipAgreeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView agreeText, @NonNull TextView payBtn) {
    this.rootView = rootView;
    this.close = close;
    this.agreeText = agreeText;
    this.payBtn = payBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipAgreeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipAgreeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that match that
    // parent; the add below dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_vip_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipAgreeDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // If close was found but this view is missing, the exception names agree_text and pay_btn is
      // never looked up.
      id = R.id.agree_text;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all lookups, so another root class fails here.
      return new VipAgreeDialogBinding((LinearLayout) rootView, close, agreeText, payBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
