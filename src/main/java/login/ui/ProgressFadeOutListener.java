/*
 * Listener attached to each 300 ms progress animation in ProgressController; when that animation
 * ends it clears any view animation on the controller's progress bar.
 */
package login.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressFadeOutListener extends AnimatorListenerAdapter {
    public final ProgressController controller;

    public ProgressFadeOutListener(ProgressController c) {
        this.controller = c;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        controller.progressBar.clearAnimation();
    }
}
