/*
 * Gives typed access to the views of the fragment_vip4 layout: a banner, two lists, a scroll
 * container, a checkbox, a pay button and five privilege texts. inflate builds the layout and
 * hands its root to bind. bind looks up fourteen required children in a fixed order and either
 * builds the instance or throws with the name of the first id it could not find. Ids such as
 * bottom, checkbox, pay_btn, recycler_view and scroll are also used by other bindings. Each lookup
 * here searches only under the root passed in, so those shared names do not mix views from
 * different layouts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tools.app.R;
import com.youth.banner.Banner;

public final class VipBannerBinding implements ViewBinding {
    /**
     * Holds the inflated root that getRoot returns. It is the same object that bind casts from its
     * argument.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final RecyclerView commentRecycler;

    @NonNull
    public final TextView commentTitle;

    @NonNull
    public final MaterialButton payButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Typed as plain View because bind needs nothing more than the id to be present. Any view
     * class placed under shadow in the layout is accepted.
     */
    @NonNull
    public final View shadowView;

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
     * The fifteen parameters are stored in the same order that bind collects them. When adding a
     * view, keep the field, this parameter list and the call in bind in step.
     */
    private VipBannerBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
            @NonNull ConstraintLayout bottomLayout, @NonNull CheckBox checkBox,
            @NonNull RecyclerView commentRecycler, @NonNull TextView commentTitle,
            @NonNull MaterialButton payButton, @NonNull RecyclerView recyclerView,
            @NonNull ScrollView scrollView, @NonNull View shadowView, @NonNull TextView vipPrivilege,
            @NonNull TextView vipPrivilege1, @NonNull TextView vipPrivilege2,
            @NonNull TextView vipPrivilege3, @NonNull TextView vipPrivilege4) {
        this.rootView = rootView;
        this.banner = banner;
        this.bottomLayout = bottomLayout;
        this.checkBox = checkBox;
        this.commentRecycler = commentRecycler;
        this.commentTitle = commentTitle;
        this.payButton = payButton;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.shadowView = shadowView;
        this.vipPrivilege = vipPrivilege;
        this.vipPrivilege1 = vipPrivilege1;
        this.vipPrivilege2 = vipPrivilege2;
        this.vipPrivilege3 = vipPrivilege3;
        this.vipPrivilege4 = vipPrivilege4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no container. The root is neither attached nor given parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on to the inflater. The parent only shapes layout params,
        // and the attaching happens below, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_vip4, parent, false);
        // A true flag with a null parent fails at addView, so attaching requires a container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipBannerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.banner;
            // The lookup looks among rootView's children, not at rootView itself. The root's own
            // id therefore never satisfies a required child id.
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // bottom is bound as a ConstraintLayout. If the layout puts a different class under
            // this id, the assignment throws ClassCastException rather than breaking out with a
            // missing-view error.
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

            id = R.id.comment_title;
            TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
            if (commentTitle == null) {
                break missingId;
            }

            // pay_btn must be a MaterialButton in fragment_vip4. The declared type decides what
            // the inferred cast expects.
            id = R.id.pay_btn;
            MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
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

            // The id is set before each lookup so that a break always leaves the failing id
            // behind. Reordering these steps changes which id is reported when several are absent.
            id = R.id.shadow;
            View shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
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

            // This is the last of the fourteen checks. Getting past it means every field of the
            // new instance is non-null.
            id = R.id.vip_privilege4;
            TextView vipPrivilege4 = ViewBindings.findChildViewById(rootView, id);
            if (vipPrivilege4 == null) {
                break missingId;
            }

            // The root cast happens only once all children are found. A non-ConstraintLayout root
            // therefore surfaces as ClassCastException only when the layout is otherwise complete.
            return new VipBannerBinding((ConstraintLayout) rootView, banner, bottomLayout, checkBox,
                    commentRecycler, commentTitle, payButton, recyclerView, scrollView, shadowView,
                    vipPrivilege, vipPrivilege1, vipPrivilege2, vipPrivilege3, vipPrivilege4);
        }
        // getResourceName turns the integer id into its resource name, so the exception names the
        // view, for example vip_privilege3, instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
