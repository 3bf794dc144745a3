/*
 * Binds one item_offline_v7 row and gives direct access to its button, name label and
 * ProgressView. inflate builds the tree detached from parent, optionally adds it, and then calls
 * bind. bind looks up btn, name and progress_bar in that order. It returns a binding that holds
 * all three, or throws naming the first absent ID.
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

public final class ItemOfflineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btn;

    @NonNull
    public final TextView name;

    @NonNull
    public final ProgressView progressBar;

    private ItemOfflineBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btn,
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
    public static ItemOfflineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets parent shape the layout params while inflate returns the
        // row root itself. Attaching is left to the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_offline_v7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOfflineBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups are scoped to rootView, so the app-wide btn ID resolves to this row's own
            // button even when many inflated rows share the same IDs.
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
            ProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ItemOfflineBinding((ConstraintLayout) rootView, btn, name, progressBar);
        }
        // Reached only through a break. id still holds the ID of the failed lookup, which is
        // turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
