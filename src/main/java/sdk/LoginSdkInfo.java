/*
 * Both values live in one private shared-preferences file reached through the application context,
 * so any context reads the same store.
 */
package sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device-login identity: a login key made once per install and kept, and the login info
 * stored by a device login (none until one is stored).
 */
public final class LoginSdkInfo {
    private static final String PREFS = "login_sdk";

    private LoginSdkInfo() {
    }

    public static String getLoginInfo(Context context) {
        return prefs(context).getString("login_info", null);
    }

    /**
     * synchronized makes the check-then-create step atomic within the process, so concurrent first
     * calls share one key. apply updates memory at once, so a later read sees the key before the
     * disk write finishes.
     */
    public static synchronized String getLoginKey(Context context) {
        SharedPreferences prefs = prefs(context);
        String key = prefs.getString("login_key", null);
        if (key == null) {
            // The key is a random UUID with its hyphens removed, leaving 32 hex characters.
            key = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("login_key", key).apply();
        }
        return key;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
