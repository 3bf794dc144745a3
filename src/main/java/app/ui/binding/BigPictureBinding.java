/*
 * Gives typed access to the views of the activity_big_picture layout, so callers avoid repeated
 * lookups and casts. Both inflate overloads build the layout and pass its root to bind. bind finds
 * nine required child views by id and calls the private constructor only when every one of them is
 * present. All fields are final and set once, so each instance describes one inflated view tree
 * for as long as it lives.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tools.app.R;

public final class BigPictureBinding implements ViewBinding {
    /**
     * Private and returned only through getRoot. It is typed as ConstraintLayout because bind
     * casts the root view to that class before constructing.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final MaterialButton exportButton;

    @NonNull
    public final TextView saveText;

    @NonNull
    public final ImageView saveImage;

    @NonNull
    public final TextView switchText;

    @NonNull
    public final TextView bigText;

    @NonNull
    public final ImageView textImage;

    @NonNull
    public final TextView imageCountText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so bind is the only way to create an instance. bind passes only views it has
     * already checked against null, which is what keeps the NonNull marks on the fields true.
     */
    private BigPictureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
            @NonNull MaterialButton exportButton, @NonNull TextView saveText,
            @NonNull ImageView saveImage, @NonNull TextView switchText, @NonNull TextView bigText,
            @NonNull ImageView textImage, @NonNull TextView imageCountText,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.exportButton = exportButton;
        this.saveText = saveText;
        this.saveImage = saveImage;
        this.switchText = switchText;
        this.bigText = bigText;
        this.textImage = textImage;
        this.imageCountText = imageCountText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BigPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and is never
        // attached to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BigPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false at this point. A parent, when given, only supplies layout params,
        // and the addView below does any attaching, so root is the layout's own top view rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_big_picture, parent, false);
        // Passing true needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BigPictureBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.big_back;
            // The result type is inferred from the variable. A view that has this id but is of
            // another class therefore fails with ClassCastException on assignment instead of
            // coming back as null.
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.big_export;
            MaterialButton exportButton = ViewBindings.findChildViewById(rootView, id);
            if (exportButton == null) {
                break missingId;
            }

            id = R.id.big_save;
            TextView saveText = ViewBindings.findChildViewById(rootView, id);
            if (saveText == null) {
                break missingId;
            }

            id = R.id.big_save_img;
            ImageView saveImage = ViewBindings.findChildViewById(rootView, id);
            if (saveImage == null) {
                break missingId;
            }

            id = R.id.big_switch;
            TextView switchText = ViewBindings.findChildViewById(rootView, id);
            if (switchText == null) {
                break missingId;
            }

            id = R.id.big_text;
            TextView bigText = ViewBindings.findChildViewById(rootView, id);
            if (bigText == null) {
                break missingId;
            }

            id = R.id.big_text_img;
            ImageView textImage = ViewBindings.findChildViewById(rootView, id);
            if (textImage == null) {
                break missingId;
            }

            id = R.id.image_count;
            TextView imageCountText = ViewBindings.findChildViewById(rootView, id);
            if (imageCountText == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // This cast runs only after all nine lookups succeed. A root that is not a
            // ConstraintLayout fails here with ClassCastException, not with the missing-view error
            // below.
            return new BigPictureBinding((ConstraintLayout) rootView, backImage, exportButton,
                    saveText, saveImage, switchText, bigText, textImage, imageCountText, viewPager);
        }
        // This line is reached only through a break, so id still holds the first lookup that
        // failed, in the order above. For example, if both big_save and view_pager are absent, the
        // message names big_save.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
