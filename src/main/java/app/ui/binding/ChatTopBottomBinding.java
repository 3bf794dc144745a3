/*
 * Gives typed access to the views of the top-bottom chat layout. That layout holds two lists, each
 * a RecyclerView with its own refresh layout, plus the same button, mic and icon views as the
 * left-right binding but no guideline. Control runs from either inflate overload to bind, which
 * finds each required child and passes all of them to the private constructor. bind can also be
 * called directly on a root inflated elsewhere. The instance holds only final view references and
 * no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tools.app.R;

public final class ChatTopBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton enButton;

  @NonNull
  public final LinearLayout enMic;

  @NonNull
  public final ImageView ivSwitchState;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A separate view from recyclerView, found under its own id recycler_view_top; refreshLayoutTop
   * likewise has its own id, so the two list areas never share references.
   */
  @NonNull
  public final RecyclerView recyclerViewTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayoutTop;

  @NonNull
  public final MaterialButton zhButton;

  @NonNull
  public final LinearLayout zhMic;

  /**
   * Reached only from bind once all ten lookups have succeeded, so no argument here can be null.
   */
  private ChatTopBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton enButton, @NonNull LinearLayout enMic,
      @NonNull ImageView ivSwitchState, @NonNull ImageView leftIcon,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewTop,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SmartRefreshLayout refreshLayoutTop,
      @NonNull MaterialButton zhButton, @NonNull LinearLayout zhMic) {
    this.rootView = rootView;
    this.enButton = enButton;
    this.enMic = enMic;
    this.ivSwitchState = ivSwitchState;
    this.leftIcon = leftIcon;
    this.recyclerView = recyclerView;
    this.recyclerViewTop = recyclerViewTop;
    this.refreshLayout = refreshLayout;
    this.refreshLayoutTop = refreshLayoutTop;
    this.zhButton = zhButton;
    this.zhMic = zhMic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTopBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation cannot resolve the root's layout parameters against a container,
    // and the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTopBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that attachment happens only through the check below;
    // passing attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_chat_v7_top_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTopBottomBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each assignment to id comes just before its lookup, so breaking out leaves id naming the
    // first absent view in this order; a layout missing both recycler_view and recycler_view_top
    // reports only recycler_view.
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

      id = R.id.recycler_view_top;
      RecyclerView recyclerViewTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTop == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout_top;
      SmartRefreshLayout refreshLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutTop == null) {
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

      // The cast requires the root to be a ConstraintLayout; any other root type raises
      // ClassCastException even when every child was found.
      return new ChatTopBottomBinding((ConstraintLayout) rootView, enButton, enMic, ivSwitchState,
          leftIcon, recyclerView, recyclerViewTop, refreshLayout, refreshLayoutTop, zhButton,
          zhMic);
    }
    // The name comes back fully qualified, such as package:id/refresh_layout_top, and is appended
    // to the fixed prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
