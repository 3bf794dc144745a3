package login.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Static helpers for the soft keyboard. The class is abstract only to prevent instantiation; all
 * state is the shared lastKeyboardHeight field.
 */
public abstract class KeyboardUtils {

    private static final String TAG = "ZooKeyboardUtils";
    /**
     * Baseline height of the hidden part of the decor view when no keyboard is shown. It is
     * written by getKeyboardHeight and shared by every window.
     */
    public static int lastKeyboardHeight;

    /**
     * Hide the soft keyboard
     * @param activity activity
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();

        if (focusedView != null && imm != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard open when it was opened explicitly by the user.
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Listen for changes in keyboard height
     * @param window window
     * @param callback event callback
     */
    public static void listenKeyboardHeight(Window window, ProgressCallback callback) {
        if (window == null) {
            return;
        }
        // The window must not lay out beyond the screen, or the visible display frame would not
        // shrink when the keyboard opens and the height would read as 0.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        FrameLayout contentView = window.findViewById(android.R.id.content);

        // Single-element array so the lambda can update the last reported height. It starts at the
        // current height so the first layout pass does not report an unchanged value.
        int[] lastHeight = {
                getKeyboardHeight(window)
        };

        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
            int height = getKeyboardHeight(window);
            // Only real changes reach the callback, because global layout fires many times per
            // keyboard animation.
            if (lastHeight[0] != height) {
                callback.onProgress(height);
                lastHeight[0] = height;
            }
        };

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // The listener is kept on the content view under tag -8 so stopListeningKeyboard can find
        // and remove the same instance.
        contentView.setTag(-8, listener);
    }

    /**
     * Stop listening for keyboard height changes
     * @param window window
     */
    public static void stopListeningKeyboard(Window window) {
        if (window == null) {
            return;
        }
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout contentView = window.findViewById(android.R.id.content);
        Object tag = contentView.getTag(-8);
        // A missing tag means no listener was registered, and nothing is removed.
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
        }
    }

    /**
     * # Calculate soft keyboard height
     *
     * The hidden part of the decor view only counts as a keyboard when it is taller than the
     * navigation bar plus the status bar. Otherwise it is stored as the baseline and 0 is returned.
     *
     * @param window window
     * @return keyboard height above the stored baseline
     */
    public static int getKeyboardHeight(Window window) {
        if (window == null) {
            return 0;
        }
        View decorView = window.getDecorView();
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);

        Log.d(TAG, "getDecorViewInvisibleHeight: " + (decorView.getBottom() - r.bottom));

        // The value is the part of the decor view below the visible frame. For example, 2400 -
        // 1500 gives 900 while the keyboard is open.
        int systemWindowHeight = Math.abs(decorView.getBottom() - r.bottom);

        // # Navigation bar height
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        // The absolute value of bottom minus top is used, so the result does not depend on which
        // edge the bar sits on.
        int navBarHeight = insets == null
                ? 0
                : Math.abs(
                insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom
                        - insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).top
        );

        // # Status bar height
        int statusBarHeight = 0;
        int dpStatusBarHeightId = decorView.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the resource does not exist, and the status bar then counts as
        // 0.
        if (dpStatusBarHeightId > 0) {
            statusBarHeight = decorView.getContext().getResources().getDimensionPixelSize(
                    dpStatusBarHeightId
            );
        }

        // # Redundant height
        // Navigation bar plus status bar.
        int redundantHeight = navBarHeight + statusBarHeight;

        // # Height threshold
        // Threshold for determining if it's a keyboard.
        // If it's <= the threshold, it is not treated as a keyboard.
        int threshold = redundantHeight;
        boolean mightBeKeyboard = systemWindowHeight > threshold;

        if (!mightBeKeyboard) {
            // A small, non-keyboard gap becomes the baseline. For example, a baseline of 130 with
            // a later gap of 1030 gives a keyboard height of 900.
            lastKeyboardHeight = systemWindowHeight;
            return 0;
        }

        // This can be wrong if the baseline was recorded in another window, because the field is
        // static.
        return systemWindowHeight - lastKeyboardHeight;
    }
}
