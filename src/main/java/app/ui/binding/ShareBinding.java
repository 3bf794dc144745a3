/*
 * Binds a layout with a ConstraintLayout root, a Flow helper and six required TextViews, exposing
 * each as a final field. The inflate overloads inflate the layout resource and pass the view to
 * bind, which looks up children by id in declaration order and throws for the first absent one.
 * Fields are assigned once, so an instance reflects the tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class ShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView copy;

  /**
   * Flow is a ConstraintLayout helper view, so it is found by id like any other child and must
   * exist for binding to succeed.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wechat;

  @NonNull
  public final TextView wechatPyq;

  private ShareBinding(@NonNull ConstraintLayout root, @NonNull TextView copy, @NonNull Flow flow,
      @NonNull TextView more, @NonNull TextView save, @NonNull TextView title,
      @NonNull TextView wechat, @NonNull TextView wechatPyq) {
    this.root = root;
    this.copy = copy;
    this.flow = flow;
    this.more = more;
    this.save = save;
    this.title = title;
    this.wechat = wechat;
    this.wechatPyq = wechatPyq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so the parent only shapes layout params; attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.wechat_pyq;
      TextView wechatPyq = ViewBindings.findChildViewById(rootView, id);
      if (wechatPyq == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the supplied tree.
      return new ShareBinding((ConstraintLayout) rootView, copy, flow, more, save, title, wechat,
          wechatPyq);
    }
    // The loop of checks stops at its first break, so id names only the first missing view; with
    // copy present and flow absent, the message names flow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
