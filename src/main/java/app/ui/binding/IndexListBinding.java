/*
 * Wraps an already inflated view holding a RecyclerView and a TextView as typed final fields.
 * There is no inflate here: the caller inflates the layout and hands its root to bind. bind looks
 * up both children by id in a fixed order and throws a NullPointerException naming the first one
 * that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class IndexListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView indexList;

    @NonNull
    public final TextView indexText;

    private IndexListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView indexList,
            @NonNull TextView indexText) {
        this.rootView = rootView;
        this.indexList = indexList;
        this.indexText = indexText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IndexListBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.index_list;
            // findChildViewById returns null rather than throwing when nothing under rootView
            // carries this id, and that null is what drives the break below.
            RecyclerView indexList = ViewBindings.findChildViewById(rootView, id);
            if (indexList == null) {
                break missingId;
            }

            id = R.id.index_text;
            TextView indexText = ViewBindings.findChildViewById(rootView, id);
            if (indexText == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; any other root type throws
            // ClassCastException here, even after both children were found.
            return new IndexListBinding((ConstraintLayout) rootView, indexList, indexText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
