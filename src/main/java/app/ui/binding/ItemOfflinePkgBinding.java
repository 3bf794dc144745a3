/*
 * Binds one item_offline_pkg row with the same three fields as the item_offline_v7 binding: a
 * MaterialButton, a name TextView and a ProgressView. It inflates from its own layout resource.
 * inflate creates the tree and passes it to bind, which resolves btn, name and progress_bar in
 * order and only then builds the binding. A missing child raises NullPointerException naming its
 * ID.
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

import com.google.android.material.button.MaterialButton;
import com.cysalio.translate.master.ui.view.ProgressView;
import com.tools.app.R;

public final class ItemOfflinePkgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btn;

    @NonNull
    public final TextView name;

    @NonNull
    public final ProgressView progressBar;

    private ItemOfflinePkgBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btn,
            @NonNull TextView name, @NonNull ProgressView progressBar) {
        this.rootView = rootView;
        this.btn = btn;
        this.name = name;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOfflinePkgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the row root, not parent, and bind needs
        // that root. When attachToParent is true, the row is added by hand below, so parent must
        // be non-null.
        View root = inflater.inflate(R.layout.item_offline_pkg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOfflinePkgBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn;
            MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // A match of the wrong view class raises ClassCastException at this assignment rather
            // than being treated as missing.
            ProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout here, so the layout's top element must be one.
            return new ItemOfflinePkgBinding((ConstraintLayout) rootView, btn, name, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
