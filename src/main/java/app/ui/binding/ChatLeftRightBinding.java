/*
 * Gives typed access to the views of the left-right chat layout, so callers need no repeated
 * findViewById calls. Both inflate overloads inflate the layout and pass its root to bind. bind
 * resolves every required child once and hands them to the private constructor, and it can also be
 * given a root that was inflated elsewhere. The object keeps only these final references, which
 * stay valid while the inflated hierarchy is alive.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tools.app.R;

public final class ChatLeftRightBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type from
   * View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton enButton;

  @NonNull
  public final LinearLayout enMic;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivSwitchState;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MaterialButton zhButton;

  @NonNull
  public final LinearLayout zhMic;

  private ChatLeftRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton enButton, @NonNull LinearLayout enMic, @NonNull Guideline guideline,
      @NonNull ImageView ivSwitchState, @NonNull ImageView leftIcon,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull MaterialButton zhButton, @NonNull LinearLayout zhMic) {
    this.rootView = rootView;
    this.enButton = enButton;
    this.enMic = enMic;
    this.guideline = guideline;
    this.ivSwitchState = ivSwitchState;
    this.leftIcon = leftIcon;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.zhButton = zhButton;
    this.zhMic = zhMic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLeftRightBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any container, and
    // the view comes back detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLeftRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while attachment
    // stays under the explicit check below; when attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_chat_v7_left_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLeftRightBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. The
    // fixed order decides what is reported: if both en and zh are absent, only en is named.
    missingId: {
      id = R.id.en;
      MaterialButton enButton = ViewBindings.findChildViewById(rootView, id);
      if (enButton == null) {
        break missingId;
      }

      id = R.id.en_mic;
      LinearLayout enMic = ViewBindings.findChildViewById(rootView, id);
      if (enMic == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_switch_state;
      ImageView ivSwitchState = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchState == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.zh;
      MaterialButton zhButton = ViewBindings.findChildViewById(rootView, id);
      if (zhButton == null) {
        break missingId;
      }

      id = R.id.zh_mic;
      LinearLayout zhMic = ViewBindings.findChildViewById(rootView, id);
      if (zhMic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // for example a root taken from a different layout.
      return new ChatLeftRightBinding((ConstraintLayout) rootView, enButton, enMic, guideline,
          ivSwitchState, leftIcon, recyclerView, refreshLayout, zhButton, zhMic);
    }
    // getResourceName gives a fully qualified name of the form package:id/en_mic, so the exception
    // names the exact absent view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
