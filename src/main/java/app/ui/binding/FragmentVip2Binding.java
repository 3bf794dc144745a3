/*
 * Binds the fragment_vip2 layout, exposing thirteen child views and its ConstraintLayout root as
 * final fields. Either inflate overload inflates R.layout.fragment_vip2 and hands the tree to
 * bind. bind resolves the IDs one by one in a fixed order and builds the object only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing ID. Two fields
 * share the Banner type and are told apart only by their layout IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cysalio.translate.master.ui.view.NoTouchAreaScrollView;
import com.tools.app.R;
import com.youth.banner.Banner;

public final class FragmentVip2Binding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. It is private so the ViewBinding interface is the only
   * way to reach it.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Bound from R.id.banner; commentBanner has the same type but a separate ID.
   */
  @NonNull
  public final Banner banner;

  /**
   * A nested ConstraintLayout, separate from the root.
   */
  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final Banner commentBanner;

  /**
   * Bound from R.id.pay_btn, so the field name and ID differ. Renaming the ID means changing the
   * lookup in bind.
   */
  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final TextView praise;

  /**
   * Uses R.id.recycler_view, an ID name that fragment_main also uses. Each layout resolves it
   * within its own tree.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NoTouchAreaScrollView scroll;

  /**
   * One of five separate TextViews with IDs vip_privilege and vip_privilege1 through
   * vip_privilege4. They are not held in an array, so adding another needs a new field,
   * constructor parameter and lookup.
   */
  @NonNull
  public final TextView vipPrivilege;

  @NonNull
  public final TextView vipPrivilege1;

  @NonNull
  public final TextView vipPrivilege2;

  @NonNull
  public final TextView vipPrivilege3;

  @NonNull
  public final TextView vipPrivilege4;

  /**
   * Private; only bind calls it, after every view is found. Argument order must match that call.
   */
  private FragmentVip2Binding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout bottom, @NonNull CheckBox checkbox, @NonNull Banner commentBanner,
      @NonNull MaterialButton payButton, @NonNull TextView praise,
      @NonNull RecyclerView recyclerView, @NonNull NoTouchAreaScrollView scroll,
      @NonNull TextView vipPrivilege, @NonNull TextView vipPrivilege1,
      @NonNull TextView vipPrivilege2, @NonNull TextView vipPrivilege3,
      @NonNull TextView vipPrivilege4) {
    this.root = rootView;
    this.banner = banner;
    this.bottom = bottom;
    this.checkbox = checkbox;
    this.commentBanner = commentBanner;
    this.payButton = payButton;
    this.praise = praise;
    this.recyclerView = recyclerView;
    this.scroll = scroll;
    this.vipPrivilege = vipPrivilege;
    this.vipPrivilege1 = vipPrivilege1;
    this.vipPrivilege2 = vipPrivilege2;
    this.vipPrivilege3 = vipPrivilege3;
    this.vipPrivilege4 = vipPrivilege4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentVip2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its layout_ attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent, which bind needs.
    // Attaching happens below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vip2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVip2Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing breaks out to report its ID.
    int id;
    // Falling out of this block only happens through break, so reaching the lines after it means
    // one lookup returned null.
    missingId: {
      // id is set before each lookup so that after a break it holds the failed ID. For example, if
      // R.id.scroll is missing, seven lookups succeed and the message names scroll.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bottom;
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.comment_banner;
      Banner commentBanner = ViewBindings.findChildViewById(rootView, id);
      if (commentBanner == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.praise;
      TextView praise = ViewBindings.findChildViewById(rootView, id);
      if (praise == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll;
      NoTouchAreaScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.vip_privilege;
      TextView vipPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege == null) {
        break missingId;
      }

      id = R.id.vip_privilege1;
      TextView vipPrivilege1 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege1 == null) {
        break missingId;
      }

      id = R.id.vip_privilege2;
      TextView vipPrivilege2 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege2 == null) {
        break missingId;
      }

      id = R.id.vip_privilege3;
      TextView vipPrivilege3 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege3 == null) {
        break missingId;
      }

      id = R.id.vip_privilege4;
      TextView vipPrivilege4 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege4 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element of fragment_vip2 is not a ConstraintLayout.
      return new FragmentVip2Binding((ConstraintLayout) rootView, banner, bottom, checkbox,
          commentBanner, payButton, praise, recyclerView, scroll, vipPrivilege, vipPrivilege1,
          vipPrivilege2, vipPrivilege3, vipPrivilege4);
    }
    // Produces the full resource name for the message. It throws Resources.NotFoundException if
    // the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
