/*
 * Holds typed references to the root ConstraintLayout of the layout_share_v7 layout and its five
 * required TextView children. inflate builds the view tree and hands it to bind, and bind can also
 * wrap a root obtained another way. Children are resolved in the fixed order more, qq, sina,
 * wechat, wechat_pyq. A missing one stops binding with a NullPointerException naming that id, so a
 * returned instance has all five fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class ShareMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView qq;

  @NonNull
  public final TextView sina;

  @NonNull
  public final TextView wechat;

  @NonNull
  public final TextView wechatPyq;

  private ShareMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView more,
      @NonNull TextView qq, @NonNull TextView sina, @NonNull TextView wechat,
      @NonNull TextView wechatPyq) {
    this.rootView = rootView;
    this.more = more;
    this.qq = qq;
    this.sina = sina;
    this.wechat = wechat;
    this.wechatPyq = wechatPyq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This form neither gives the layout a parent nor attaches it, so placing the returned root is
   * left to the caller.
   */
  @NonNull
  public static ShareMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fit it. Attaching happens in the next step and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_share_v7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.qq;
      TextView qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.sina;
      TextView sina = ViewBindings.findChildViewById(rootView, id);
      if (sina == null) {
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

      return new ShareMenuBinding((ConstraintLayout) rootView, more, qq, sina, wechat, wechatPyq);
    }
    // If only sina is absent, more and qq have already been found, id holds the sina id, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
