/*
 * Converts dp to pixels with the application's display metrics, and reads an activity's display
 * height or width in pixels, choosing where the display comes from by SDK level.
 */
package login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.callaren.phonelogin.PhoneLoginHelper;

public abstract class DisplayUtils {

    public static int dpToPx(float dp) {
        Resources res = PhoneLoginHelper.application.getResources(); // 获取 Resources 对象
        DisplayMetrics displayMetrics = res.getDisplayMetrics(); // 获取 DisplayMetrics 对象
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: at density
        // 2.75, 1 dp gives 2.75, plus 0.5 is 3.25, truncated to 3.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics) + 0.5f);
    }

    public static int getDisplayHeight(Activity activity) {

        Display defaultDisplay;
        // From Android R the activity's own display is used; older levels fall back to the window
        // manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defaultDisplay = activity.getDisplay();
        } else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Failures are signalled by the result: 0 when no window manager is available, -1 when
            // no display is found, so callers must check before treating it as a size.
            if (windowManager == null) {
                return 0;
            }
            //noinspection deprecation
            defaultDisplay = windowManager.getDefaultDisplay();
        }

        if (defaultDisplay == null) {
            return -1;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
    }

    /**
     * Same display lookup and failure results as getDisplayHeight, but returns widthPixels.
     */
    public static int getDisplayWidth(Activity activity) {
        Display defaultDisplay;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defaultDisplay = activity.getDisplay();
        } else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return 0;
            }
            //noinspection deprecation
            defaultDisplay = windowManager.getDefaultDisplay();
        }
        if (defaultDisplay == null) {
            return -1;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }
}
