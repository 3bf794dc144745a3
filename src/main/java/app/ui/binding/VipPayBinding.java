/*
 * Gives typed access to the views of the fragment_vip3 layout: payment choice texts, a pay button
 * with its checkbox, a list, a scroll container, privilege texts and description texts. inflate
 * creates the layout and passes its root to bind. bind resolves seventeen required children one by
 * one and stops at the first absent id, which it reports by name. Only bind reaches the private
 * constructor, so every instance comes from a tree in which all seventeen ids were found with the
 * declared classes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tools.app.R;

public final class VipPayBinding implements ViewBinding {
    /**
     * The root is kept private and reached through getRoot. bind stores it only after casting it
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView alipayText;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Typed as Space, so the bottom_anchor id must be a Space in the layout. Any other class makes
     * the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final Space bottomAnchor;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final MaterialButton payButton;

    /**
     * Kept as a plain View, so bind accepts any view class placed under pay_layer.
     */
    @NonNull
    public final View payLayer;

    @NonNull
    public final TextView payTypeText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView vipPayDesc;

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

    @NonNull
    public final TextView vipSubDesc;

    @NonNull
    public final TextView wechatText;

    /**
     * Takes the root followed by seventeen children, in the exact order in which bind finds them.
     * Adding or removing a view means touching the field, this signature and the constructor call
     * in bind together.
     */
    private VipPayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alipayText,
            @NonNull ConstraintLayout bottomLayout, @NonNull Space bottomAnchor,
            @NonNull CheckBox checkBox, @NonNull MaterialButton payButton, @NonNull View payLayer,
            @NonNull TextView payTypeText, @NonNull RecyclerView recyclerView,
            @NonNull ScrollView scrollView, @NonNull TextView vipPayDesc,
            @NonNull TextView vipPrivilege, @NonNull TextView vipPrivilege1,
            @NonNull TextView vipPrivilege2, @NonNull TextView vipPrivilege3,
            @NonNull TextView vipPrivilege4, @NonNull TextView vipSubDesc,
            @NonNull TextView wechatText) {
        this.rootView = rootView;
        this.alipayText = alipayText;
        this.bottomLayout = bottomLayout;
        this.bottomAnchor = bottomAnchor;
        this.checkBox = checkBox;
        this.payButton = payButton;
        this.payLayer = payLayer;
        this.payTypeText = payTypeText;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.vipPayDesc = vipPayDesc;
        this.vipPrivilege = vipPrivilege;
        this.vipPrivilege1 = vipPrivilege1;
        this.vipPrivilege2 = vipPrivilege2;
        this.vipPrivilege3 = vipPrivilege3;
        this.vipPrivilege4 = vipPrivilege4;
        this.vipSubDesc = vipSubDesc;
        this.wechatText = wechatText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching. The root receives no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches at this point. If a parent is given, it only provides layout
        // params, and the addView below attaches when asked, so root stays the layout's top view.
        View root = inflater.inflate(R.layout.fragment_vip3, parent, false);
        // A null parent combined with true fails inside addView, so callers asking to attach must
        // supply the container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipPayBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.alipay;
            // findChildViewById searches the children of rootView. A null result breaks out of the
            // block with id still naming alipay.
            TextView alipayText = ViewBindings.findChildViewById(rootView, id);
            if (alipayText == null) {
                break missingId;
            }

            // bottom is bound as ConstraintLayout here. A view of another class under this id
            // throws ClassCastException on assignment instead of being reported as missing.
            id = R.id.bottom;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // id is reassigned before every lookup. That keeps the value seen after a break tied
            // to the lookup that failed.
            id = R.id.bottom_anchor;
            Space bottomAnchor = ViewBindings.findChildViewById(rootView, id);
            if (bottomAnchor == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.pay_btn;
            MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            // pay_layer only has to exist. Its class is not checked beyond View.
            id = R.id.pay_layer;
            View payLayer = ViewBindings.findChildViewById(rootView, id);
            if (payLayer == null) {
                break missingId;
            }

            id = R.id.pay_type;
            TextView payTypeText = ViewBindings.findChildViewById(rootView, id);
            if (payTypeText == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scroll;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.vip_pay_desc;
            TextView vipPayDesc = ViewBindings.findChildViewById(rootView, id);
            if (vipPayDesc == null) {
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

            id = R.id.vip_sub_desc;
            TextView vipSubDesc = ViewBindings.findChildViewById(rootView, id);
            if (vipSubDesc == null) {
                break missingId;
            }

            // This is the last of the seventeen checks. Once wechat is found, every constructor
            // argument is non-null.
            id = R.id.wechat;
            TextView wechatText = ViewBindings.findChildViewById(rootView, id);
            if (wechatText == null) {
                break missingId;
            }

            // The root cast runs only after every child is found. A root of another class fails
            // here with ClassCastException, not with the missing-view message.
            return new VipPayBinding((ConstraintLayout) rootView, alipayText, bottomLayout,
                    bottomAnchor, checkBox, payButton, payLayer, payTypeText, recyclerView,
                    scrollView, vipPayDesc, vipPrivilege, vipPrivilege1, vipPrivilege2,
                    vipPrivilege3, vipPrivilege4, vipSubDesc, wechatText);
        }
        // Reached only by a break. For example, if both vip_pay_desc and wechat are absent, id
        // still holds vip_pay_desc, because it comes first in the order above, and the message
        // names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
