/*
 * Drives a ProgressBar: show makes it visible and opaque, setProgress animates toward a new value,
 * and the first value of 100 starts a 1500 ms fade-out after which ProgressHideListener hides the
 * bar and resets it. The completed flag, shared with that listener, marks that a finish is under
 * way.
 */
package login.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressController {
    public final ProgressBar progressBar;
    public boolean completed = false;

    public ArrayList pendingAnimations = new ArrayList();
    public ArrayList pendingUpdates = new ArrayList();

    public ProgressController(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private void updateProgress(int startProgress, ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        // Maps the fade fraction onto what is left up to 100: starting at 80, fraction 0.5 gives
        // 80 + 0.5 * 20 = 90.
        int fadePostion = (int) (startProgress + fraction * (100 - startProgress));
        this.progressBar.setProgress(fadePostion);
    }

    public final void show() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setAlpha(1f);
    }

    public final void setProgress(int newProgress) {

        int currentProgress = this.progressBar.getProgress();
        // Values below 100 animate over 300 ms; the first 100 takes the else branch, and while
        // completed is true later calls animate instead of starting a second fade.
        if (newProgress < 100 || completed) {
            ObjectAnimator animation = ObjectAnimator.ofInt(this.progressBar, "progress", currentProgress, newProgress);
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.addListener(new ProgressFadeOutListener(this));
            animation.start();
        } else {
            completed = true;
            // Progress is set to 100 before fadeOut reads it back, so the fade starts from 100 and
            // the bar stays full while it fades.
            this.progressBar.setProgress(newProgress);
            fadeOut(this.progressBar.getProgress());
        }
    }

    public final void fadeOut(int startProgress) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
        fadeOut.setDuration(1500);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.addUpdateListener(animator -> updateProgress(startProgress, animator));
        fadeOut.addListener(new ProgressHideListener(this));
        fadeOut.start();
    }
}
