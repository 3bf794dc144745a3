package login.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the loading screen: an icon, a progress bar, a title and an overlay frame. All
 * are non-null and set only in the constructor.
 */
public final class LoadingLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final FrameLayout overlayFrame;

    public LoadingLayoutBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView iconImage,
            @NonNull ProgressBar loadingBar,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatTextView titleText,
            @NonNull FrameLayout overlayFrame) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.loadingBar = loadingBar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.overlayFrame = overlayFrame;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is rootLayout. contentLayout is a separate child and must not be returned here.
        return rootLayout;
    }
}
