/*
 * ViewBinding for the pl_activity_web layout: a back icon, a progress bar, a bar layout, a title
 * and a container frame under a root ConstraintLayout. inflate builds the view tree, bind looks up
 * each child by id, and the constructor stores the six references.
 */
package login.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.callaren.phonelogin.R;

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
        return rootLayout;
    }

    @NonNull
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the XML root produce no layout params, and
        // the view stays unattached until the caller adds it somewhere.
        return bind(inflater.inflate(R.layout.pl_activity_web, null, false));
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or the cast throws ClassCastException. The ids map
        // in constructor order: pl_web_back to iconImage, pl_web_progress to loadingBar,
        // pl_web_bar to contentLayout, pl_web_title to titleText and pl_web_container to
        // overlayFrame.
        return new LoadingLayoutBinding(
                (ConstraintLayout) rootView,
                rootView.findViewById(R.id.pl_web_back),
                rootView.findViewById(R.id.pl_web_progress),
                rootView.findViewById(R.id.pl_web_bar),
                rootView.findViewById(R.id.pl_web_title),
                rootView.findViewById(R.id.pl_web_container));
    }
}
