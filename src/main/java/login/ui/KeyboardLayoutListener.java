/*
 * Global-layout listener that forwards every layout pass of the observed tree to
 * AdjustResizeHelper.adjustContentHeight, using the helper and activity captured at construction.
 */
package login.ui;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdjustResizeHelper helper;
    public final Activity activity;

    public KeyboardLayoutListener(AdjustResizeHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        AdjustResizeHelper.adjustContentHeight(this.helper, this.activity);
    }
}
