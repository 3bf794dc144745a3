/*
 * Binds the fragment_vip layout and exposes twenty child views as typed final fields next to the
 * root ConstraintLayout. These include payment-option texts, a ViewPager2, four indicator views, a
 * layout Barrier, two RecyclerViews and the privilege views. Both inflate overloads build the view
 * tree and finish in bind. bind looks up every child by id in declaration order and builds one
 * immutable instance. The first null lookup stops the sequence and becomes a NullPointerException
 * naming that resource, so every id listed here must exist in the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tools.app.R;

public final class VipBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView alipay;

    /**
     * Found under R.id.banner, not under an id named after the field, and the view there must be a
     * ViewPager2 or a subclass.
     */
    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final RecyclerView commentRecycler;

    /**
     * The four indicators, line and shadow are all kept as plain View, so bind accepts any view
     * class under their ids; callers cast if they need more.
     */
    @NonNull
    public final View indicator0;

    @NonNull
    public final View indicator1;

    @NonNull
    public final View indicator2;

    @NonNull
    public final View indicator3;

    @NonNull
    public final View line;

    @NonNull
    public final MaterialButton payButton;

    /**
     * A ConstraintLayout helper rather than a visible widget; it goes through the same id lookup,
     * so the layout must declare it under R.id.pay_type_barrier or bind fails.
     */
    @NonNull
    public final Barrier payTypeBarrier;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View shadow;

    /**
     * Unlike vipPrivilege1 through vipPrivilege4, this one is an ImageView, so the view at
     * R.id.vip_privilege must be an ImageView or subclass.
     */
    @NonNull
    public final ImageView vipPrivilege;

    @NonNull
    public final TextView vipPrivilege1;

    @NonNull
    public final TextView vipPrivilege2;

    @NonNull
    public final TextView vipPrivilege3;

    @NonNull
    public final TextView vipPrivilege4;

    @NonNull
    public final TextView wechat;

    private VipBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView alipay,
            @NonNull ViewPager2 pager, @NonNull ConstraintLayout bottomLayout,
            @NonNull CheckBox checkBox, @NonNull RecyclerView commentRecycler,
            @NonNull View indicator0, @NonNull View indicator1, @NonNull View indicator2,
            @NonNull View indicator3, @NonNull View line, @NonNull MaterialButton payButton,
            @NonNull Barrier payTypeBarrier, @NonNull RecyclerView recyclerView,
            @NonNull View shadow, @NonNull ImageView vipPrivilege, @NonNull TextView vipPrivilege1,
            @NonNull TextView vipPrivilege2, @NonNull TextView vipPrivilege3,
            @NonNull TextView vipPrivilege4, @NonNull TextView wechat) {
        this.rootView = rootView;
        this.alipay = alipay;
        this.pager = pager;
        this.bottomLayout = bottomLayout;
        this.checkBox = checkBox;
        this.commentRecycler = commentRecycler;
        this.indicator0 = indicator0;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.indicator3 = indicator3;
        this.line = line;
        this.payButton = payButton;
        this.payTypeBarrier = payTypeBarrier;
        this.recyclerView = recyclerView;
        this.shadow = shadow;
        this.vipPrivilege = vipPrivilege;
        this.vipPrivilege1 = vipPrivilege1;
        this.vipPrivilege2 = vipPrivilege2;
        this.vipPrivilege3 = vipPrivilege3;
        this.vipPrivilege4 = vipPrivilege4;
        this.wechat = wechat;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the detached root is left for the
        // caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout's own root; with true, inflate
        // would hand back parent and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_vip, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise addView is called on null and
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipBinding2 bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            // The lookup order decides which id is reported when several are missing; alipay is
            // checked first and wechat last.
            id = R.id.alipay;
            TextView alipay = ViewBindings.findChildViewById(rootView, id);
            if (alipay == null) {
                break missingId;
            }

            id = R.id.banner;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.bottom;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.comment_recycler;
            RecyclerView commentRecycler = ViewBindings.findChildViewById(rootView, id);
            if (commentRecycler == null) {
                break missingId;
            }

            id = R.id.indicator0;
            View indicator0 = ViewBindings.findChildViewById(rootView, id);
            if (indicator0 == null) {
                break missingId;
            }

            id = R.id.indicator1;
            View indicator1 = ViewBindings.findChildViewById(rootView, id);
            if (indicator1 == null) {
                break missingId;
            }

            id = R.id.indicator2;
            View indicator2 = ViewBindings.findChildViewById(rootView, id);
            if (indicator2 == null) {
                break missingId;
            }

            id = R.id.indicator3;
            View indicator3 = ViewBindings.findChildViewById(rootView, id);
            if (indicator3 == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.pay_btn;
            MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.pay_type_barrier;
            Barrier payTypeBarrier = ViewBindings.findChildViewById(rootView, id);
            if (payTypeBarrier == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.vip_privilege;
            ImageView vipPrivilege = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.wechat;
            TextView wechat = ViewBindings.findChildViewById(rootView, id);
            if (wechat == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeed; the root cast throws
            // ClassCastException if the layout's top element is not a ConstraintLayout.
            return new VipBinding2((ConstraintLayout) rootView, alipay, pager, bottomLayout,
                    checkBox, commentRecycler, indicator0, indicator1, indicator2, indicator3, line,
                    payButton, payTypeBarrier, recyclerView, shadow, vipPrivilege, vipPrivilege1,
                    vipPrivilege2, vipPrivilege3, vipPrivilege4, wechat);
        }
        // Example: if pay_type_barrier and wechat are both absent, the block exits at
        // pay_type_barrier, and the message carries only that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
