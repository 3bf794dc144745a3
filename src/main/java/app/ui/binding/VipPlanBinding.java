/*
 * Gives typed access to the views of the fragment_vip5 layout: a banner, two lists, a
 * NoTouchAreaScrollView, a checkbox, a pay button, a privilege text and four privilege buttons.
 * inflate builds the layout and sends its root to bind. bind checks fourteen required ids in a
 * fixed order and either constructs the instance or throws with the first id it could not find.
 * The ids vip_privilege1 through vip_privilege4 are bound as MaterialButton here, while other
 * bindings use the same ids as TextView. Each binding reads only its own root, so what matters is
 * the class of the view in this layout.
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

public final class VipPlanBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is stored only after bind casts its argument to ConstraintLayout.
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

    /**
     * Typed as NoTouchAreaScrollView rather than ScrollView. The view under scroll in
     * fragment_vip5 must be of that class or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final NoTouchAreaScrollView scrollView;

    @NonNull
    public final View shadowView;

    @NonNull
    public final TextView vipPrivilege;

    /**
     * A MaterialButton is also a TextView, so code that reads or sets text works on these fields
     * just as on the TextView fields of the other bindings.
     */
    @NonNull
    public final MaterialButton vipPrivilegeButton1;

    @NonNull
    public final MaterialButton vipPrivilegeButton2;

    @NonNull
    public final MaterialButton vipPrivilegeButton3;

    @NonNull
    public final MaterialButton vipPrivilegeButton4;

    /**
     * The parameter order matches the order of the lookups in bind and the argument list it
     * passes. Keep the three in step when the layout changes.
     */
    private VipPlanBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
            @NonNull ConstraintLayout bottomLayout, @NonNull CheckBox checkBox,
            @NonNull RecyclerView commentRecycler, @NonNull TextView commentTitle,
            @NonNull MaterialButton payButton, @NonNull RecyclerView recyclerView,
            @NonNull NoTouchAreaScrollView scrollView, @NonNull View shadowView,
            @NonNull TextView vipPrivilege, @NonNull MaterialButton vipPrivilegeButton1,
            @NonNull MaterialButton vipPrivilegeButton2, @NonNull MaterialButton vipPrivilegeButton3,
            @NonNull MaterialButton vipPrivilegeButton4) {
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
        this.vipPrivilegeButton1 = vipPrivilegeButton1;
        this.vipPrivilegeButton2 = vipPrivilegeButton2;
        this.vipPrivilegeButton3 = vipPrivilegeButton3;
        this.vipPrivilegeButton4 = vipPrivilegeButton4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipPlanBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The parent only supplies layout params,
        // and attaching is done below, so bind receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_vip5, parent, false);
        // Attaching requires a non-null parent, because addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipPlanBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.banner;
            // The lookup walks rootView's children. A null result breaks out with id still holding
            // banner.
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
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

            id = R.id.comment_title;
            TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
            if (commentTitle == null) {
                break missingId;
            }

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

            // If scroll is inflated as a plain ScrollView, this line throws ClassCastException. It
            // does not come back as null, so the missing-view path is not taken.
            id = R.id.scroll;
            NoTouchAreaScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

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

            // vip_privilege1 must be a MaterialButton here. The inferred type of the variable sets
            // the cast that the lookup result goes through.
            id = R.id.vip_privilege1;
            MaterialButton vipPrivilegeButton1 = ViewBindings.findChildViewById(rootView, id);
            if (vipPrivilegeButton1 == null) {
                break missingId;
            }

            id = R.id.vip_privilege2;
            MaterialButton vipPrivilegeButton2 = ViewBindings.findChildViewById(rootView, id);
            if (vipPrivilegeButton2 == null) {
                break missingId;
            }

            id = R.id.vip_privilege3;
            MaterialButton vipPrivilegeButton3 = ViewBindings.findChildViewById(rootView, id);
            if (vipPrivilegeButton3 == null) {
                break missingId;
            }

            id = R.id.vip_privilege4;
            MaterialButton vipPrivilegeButton4 = ViewBindings.findChildViewById(rootView, id);
            if (vipPrivilegeButton4 == null) {
                break missingId;
            }

            // Runs only after all fourteen children are found. A root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new VipPlanBinding((ConstraintLayout) rootView, banner, bottomLayout, checkBox,
                    commentRecycler, commentTitle, payButton, recyclerView, scrollView, shadowView,
                    vipPrivilege, vipPrivilegeButton1, vipPrivilegeButton2, vipPrivilegeButton3,
                    vipPrivilegeButton4);
        }
        // Turns the id from the failed step into its resource name. For example, if both
        // vip_privilege2 and vip_privilege4 are missing, the message names vip_privilege2, because
        // it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
