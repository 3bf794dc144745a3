/*
 * Lists the enabled accessibility services as strings. It reads the secure ACCESSIBILITY_ENABLED
 * flag, and only when that flag is 1 does it fetch the colon-separated
 * ENABLED_ACCESSIBILITY_SERVICES setting through AndroidIdHook and split it. If any exception is
 * thrown, the list gathered so far is returned instead of the error being propagated.
 */
package app.config;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.tools.app.common.AndroidIdHook;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityUtil {

    public static Boolean accessibilityEnabled;

    public static List<String> getAccessibilityServices(Context context) {
        final List<String> result = new ArrayList<>();

        try {
            // Check if accessibility is enabled
            int accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);

            final TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');

            // Any value other than 1, including 0, skips the lookup and returns an empty list.
            if (accessibilityEnabled == 1) {
                // Get the list of all enabled accessibility services
                final String services = AndroidIdHook.getAndroidId(context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (services != null) {
                    splitter.setString(services);
                    // A value such as "a/.X:b/.Y" yields two entries, "a/.X" and "b/.Y".
                    while (splitter.hasNext()) {
                        final String accessibilityService = splitter.next();
                        result.add(accessibilityService);
                    }
                }
            }

        } catch (Exception e) {
        }

        return result;
    }
}
