/*
 * Binds the item_multi_text_v7 layout and exposes its two text views as fields. inflate creates
 * the tree and passes it to bind, which finds both children by ID and throws if either one is
 * absent.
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

import com.tools.app.R;

public final class ItemMultiTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView multiTextCount;

    @NonNull
    public final TextView multiTextText;

    private ItemMultiTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView multiTextCount, @NonNull TextView multiTextText) {
        this.rootView = rootView;
        this.multiTextCount = multiTextCount;
        this.multiTextText = multiTextText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMultiTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached, so parent only supplies layout params. The manual addView
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_multi_text_v7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMultiTextBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break the exception names the first missing
        // child. multi_text_count is checked before multi_text_text.
        int id;
        missingId: {
            id = R.id.multi_text_count;
            TextView multiTextCount = ViewBindings.findChildViewById(rootView, id);
            if (multiTextCount == null) {
                break missingId;
            }

            id = R.id.multi_text_text;
            TextView multiTextText = ViewBindings.findChildViewById(rootView, id);
            if (multiTextText == null) {
                break missingId;
            }

            // Both children exist at this point. rootView is cast here, so a root that is not a
            // ConstraintLayout throws ClassCastException instead of binding.
            return new ItemMultiTextBinding((ConstraintLayout) rootView, multiTextCount,
                    multiTextText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
