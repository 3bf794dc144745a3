/*
 * Gives typed access to the views of the activity_record layout, which combines a title bar, a
 * refreshable list, an empty-state view and a set of delete and favorite controls. Instances come
 * only from bind, reached directly or through either inflate method. bind checks that each of its
 * nine required views exists and throws on the first one absent, so a created binding never holds
 * a null view. The binding creates no behaviour of its own; callers wire listeners onto the public
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cysalio.translate.master.view.EmptyView;
import com.cysalio.translate.master.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tools.app.R;

/**
 * A ViewBinding creator for the layout <code>activity_record.xml</code>.
 */
public final class RecordBinding implements ViewBinding {

    /**
     * Must be a ConstraintLayout, because bind casts the passed root to that type before
     * constructing.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under R.id.add_favorite.
     */
    @NonNull
    public final MaterialButton addFavoriteButton;

    /**
     * Found under R.id.delete_divider; it is fetched like any other child even though it is only a
     * plain View.
     */
    @NonNull
    public final View deleteDivider;

    /**
     * A ConstraintLayout Group, a helper view found under R.id.delete_group; bind requires it
     * exactly as it requires visible views.
     */
    @NonNull
    public final Group deleteGroup;

    /**
     * Found under R.id.delete_select.
     */
    @NonNull
    public final MaterialButton deleteSelectButton;

    /**
     * Found under R.id.edit, despite being typed as TextView rather than an editable field.
     */
    @NonNull
    public final TextView editText;

    /**
     * Found under R.id.empty.
     */
    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Found under R.id.refresh_layout; it is looked up from the root like every other field, not
     * through the list.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Found under R.id.top_bar.
     */
    @NonNull
    public final TitleBar topBar;

    /**
     * Only bind calls this, after every lookup has succeeded, so all ten arguments are non-null.
     */
    private RecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton addFavoriteButton, @NonNull View deleteDivider,
            @NonNull Group deleteGroup, @NonNull MaterialButton deleteSelectButton,
            @NonNull TextView editText, @NonNull EmptyView emptyView,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TitleBar topBar) {
        this.rootView = rootView;
        this.addFavoriteButton = addFavoriteButton;
        this.deleteDivider = deleteDivider;
        this.deleteGroup = deleteGroup;
        this.deleteSelectButton = deleteSelectButton;
        this.editText = editText;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root has no
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so it can supply layout params; attaching happens separately
        // through addView when requested.
        View root = inflater.inflate(R.layout.activity_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup most recently attempted, which is the one reported
        // if the block is exited early.
        int id;
        missingId:
        {
            // Lookups run from add_favorite down to top_bar, so when several views are missing,
            // the exception names the earliest one in this order.
            id = R.id.add_favorite;
            MaterialButton addFavoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (addFavoriteButton == null) {
                break missingId;
            }

            id = R.id.delete_divider;
            View deleteDivider = ViewBindings.findChildViewById(rootView, id);
            if (deleteDivider == null) {
                break missingId;
            }

            id = R.id.delete_group;
            Group deleteGroup = ViewBindings.findChildViewById(rootView, id);
            if (deleteGroup == null) {
                break missingId;
            }

            id = R.id.delete_select;
            MaterialButton deleteSelectButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteSelectButton == null) {
                break missingId;
            }

            id = R.id.edit;
            TextView editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.empty;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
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

            id = R.id.top_bar;
            TitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view; the root is cast to
            // ConstraintLayout here.
            return new RecordBinding((ConstraintLayout) rootView, addFavoriteButton, deleteDivider,
                    deleteGroup, deleteSelectButton, editText, emptyView, recyclerView, refreshLayout,
                    topBar);
        }
        // The numeric ID becomes its resource name so the exception text identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
