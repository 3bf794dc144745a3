/*
 * Resizes an activity's root content view so that it fits above the soft keyboard. The constructor
 * takes the first child of the window content frame and its layout params. It then registers a
 * KeyboardLayoutListener, whose global-layout callbacks pass this helper to adjustContentHeight.
 * That method measures the visible window frame and writes a new height into the shared params.
 * lastVisibleHeight carries the previous measurement from one call to the next.
 */
package login.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class AdjustResizeHelper {
    public final View contentView;
    /**
     * Visible frame height from the last adjustment; it starts at 0, so the first layout pass
     * always adjusts.
     */
    public int lastVisibleHeight;
    public final FrameLayout.LayoutParams contentParams;

    public AdjustResizeHelper(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        ViewTreeObserver viewTreeObserver = contentView
                .getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activity));

        // These are the params the content view itself holds, so setting height here changes its
        // size once a layout is requested.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void adjustContentHeight(AdjustResizeHelper helper, Activity activity) {
        Rect r = new Rect();
        helper.contentView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        // Skipping unchanged heights matters because requestLayout below causes another layout
        // pass and so another callback.
        if (visibleHeight != helper.lastVisibleHeight) {
            int usableHeight = DisplayUtils.getDisplayHeight(activity);


            int statusBarHeight = 0;
            int dpStatusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (dpStatusBarHeightId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(
                        dpStatusBarHeightId
                );
            }
            usableHeight += statusBarHeight;

            // Calculate keyboard height
            statusBarHeight = 0;
            dpStatusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (dpStatusBarHeightId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(
                        dpStatusBarHeightId
                );
            }
            // The status bar is added and then subtracted, so this is display height minus visible
            // height. For example, with display 2000, status bar 80 and visible 1100, usableHeight
            // is 2080 and keyboardHeight is 900, which exceeds 520, so the content height becomes
            // 1180.
            int keyboardHeight = usableHeight - visibleHeight - statusBarHeight;

            // Set content height based on keyboard height
            if (keyboardHeight > usableHeight / 4) {
                // Keyboard is visible, set content height to screen height minus keyboard height
                helper.contentParams.height = usableHeight - keyboardHeight;
            } else {
                // Keyboard is hidden, set content height to screen height
                helper.contentParams.height = usableHeight;
            }
            helper.contentView.requestLayout();
            // Stored only after a change, so the next callback compares against the height just
            // applied.
            helper.lastVisibleHeight = visibleHeight;
        }
    }

}
