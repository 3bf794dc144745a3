/*
 * Wraps one inflated item_multi_img_v7 layout and exposes its eight named child views as final
 * fields, so callers reach them without repeated lookups. Callers either call inflate, which
 * builds the view tree and hands it to bind, or call bind directly on a tree they already hold.
 * bind resolves every child by ID in a fixed order and builds the object only when all of them are
 * found. Otherwise it throws, naming the first absent ID. The instance holds references to the
 * live views, so changes made through the fields show on screen.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.tools.app.R;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null on any
 * object that bind returns.
 */
public final class ItemMultiImgBinding implements ViewBinding {
    /**
     * getRoot returns this field, and bind casts the passed view to ConstraintLayout, so a root of
     * any other type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView loseImg;

    @NonNull
    public final TextView loseText;

    @NonNull
    public final ConstraintLayout loseView;

    @NonNull
    public final TextView multiBoxAmplify;

    @NonNull
    public final ShapeableImageView multiBoxImg;

    @NonNull
    public final ImageView multiStatusFail;

    @NonNull
    public final LottieAnimationView multiStatusLoad;

    @NonNull
    public final ConstraintLayout multiStatusView;

    private ItemMultiImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView loseImg,
            @NonNull TextView loseText, @NonNull ConstraintLayout loseView,
            @NonNull TextView multiBoxAmplify, @NonNull ShapeableImageView multiBoxImg,
            @NonNull ImageView multiStatusFail, @NonNull LottieAnimationView multiStatusLoad,
            @NonNull ConstraintLayout multiStatusView) {
        this.rootView = rootView;
        this.loseImg = loseImg;
        this.loseText = loseText;
        this.loseView = loseView;
        this.multiBoxAmplify = multiBoxAmplify;
        this.multiBoxImg = multiBoxImg;
        this.multiStatusFail = multiStatusFail;
        this.multiStatusLoad = multiStatusLoad;
        this.multiStatusView = multiStatusView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMultiImgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params, and the call
        // returns the inflated root itself rather than parent, which bind needs.
        View root = inflater.inflate(R.layout.item_multi_img_v7, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child ID throws here even though the view may
        // already sit in parent.
        return bind(root);
    }

    @NonNull
    public static ItemMultiImgBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the ID of
        // the lookup that failed, which the error message then reports.
        int id;
        // Each break skips the return and lands on the throw below. Lookups run in field order, so
        // if both lose_img and lose_text were absent, only lose_img would be reported.
        missingId: {
            id = R.id.lose_img;
            // findChildViewById searches the views under rootView and returns null on no match.
            // The assignment target fixes the expected type, so a view with this ID but another
            // class throws ClassCastException instead of counting as missing.
            ImageView loseImg = ViewBindings.findChildViewById(rootView, id);
            if (loseImg == null) {
                break missingId;
            }

            id = R.id.lose_text;
            TextView loseText = ViewBindings.findChildViewById(rootView, id);
            if (loseText == null) {
                break missingId;
            }

            id = R.id.lose_view;
            ConstraintLayout loseView = ViewBindings.findChildViewById(rootView, id);
            if (loseView == null) {
                break missingId;
            }

            id = R.id.multi_box_amplify;
            TextView multiBoxAmplify = ViewBindings.findChildViewById(rootView, id);
            if (multiBoxAmplify == null) {
                break missingId;
            }

            id = R.id.multi_box_img;
            ShapeableImageView multiBoxImg = ViewBindings.findChildViewById(rootView, id);
            if (multiBoxImg == null) {
                break missingId;
            }

            id = R.id.multi_status_fail;
            ImageView multiStatusFail = ViewBindings.findChildViewById(rootView, id);
            if (multiStatusFail == null) {
                break missingId;
            }

            id = R.id.multi_status_load;
            LottieAnimationView multiStatusLoad = ViewBindings.findChildViewById(rootView, id);
            if (multiStatusLoad == null) {
                break missingId;
            }

            id = R.id.multi_status_view;
            ConstraintLayout multiStatusView = ViewBindings.findChildViewById(rootView, id);
            if (multiStatusView == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded, so the layout's top element must be a
            // ConstraintLayout for this cast to pass.
            return new ItemMultiImgBinding((ConstraintLayout) rootView, loseImg, loseText, loseView,
                    multiBoxAmplify, multiBoxImg, multiStatusFail, multiStatusLoad,
                    multiStatusView);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message ends with, for example, id/lose_img.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers never receive a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
