/*
 * Wraps the item_big_picture_v7 layout so callers reach its two image views through typed final
 * fields instead of repeated id lookups. inflate builds the view tree and passes its root to bind.
 * bind looks up each required child by id, casts the root to ConstraintLayout and stores
 * everything in one immutable instance. A missing child ends in a NullPointerException that names
 * its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.app.R;

public final class BigPictureBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bigOriginImage;

    @NonNull
    public final ImageView bigTransImage;

    private BigPictureBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView bigOriginImage,
            @NonNull ImageView bigTransImage) {
        this.rootView = rootView;
        this.bigOriginImage = bigOriginImage;
        this.bigTransImage = bigTransImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BigPictureBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the layout's own top view rather
        // than parent, so bind receives and casts the right view; attaching, if wanted, happens
        // just below.
        View root = inflater.inflate(R.layout.item_big_picture_v7, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BigPictureBinding2 bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.big_origin_image;
            // A view found under this id but of another class fails with ClassCastException on
            // this assignment, not through the missing-view path.
            ImageView bigOriginImage = ViewBindings.findChildViewById(rootView, id);
            if (bigOriginImage == null) {
                break missingId;
            }

            id = R.id.big_trans_image;
            ImageView bigTransImage = ViewBindings.findChildViewById(rootView, id);
            if (bigTransImage == null) {
                break missingId;
            }

            return new BigPictureBinding2((ConstraintLayout) rootView, bigOriginImage, bigTransImage);
        }
        // Example: if both images are absent, id still holds big_origin_image, so only that name
        // appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
