/*
 * Ends ProgressController's fade-out: clears the bar's view animation, resets progress to 0, hides
 * the bar and clears completed so that a later 100 can fade out again.
 */
package login.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ProgressHideListener extends AnimatorListenerAdapter {
    public final ProgressController controller;

    public ProgressHideListener(ProgressController c) {
        controller = c;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        controller.progressBar.clearAnimation();
        controller.progressBar.setProgress(0);
        controller.progressBar.setVisibility(View.GONE);
        controller.completed = false;
    }
}
