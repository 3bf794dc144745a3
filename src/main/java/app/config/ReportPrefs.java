/*
 * Static helpers over one private SharedPreferences file, with keys built from a prefix plus a
 * name for event flags, counts, timestamps and cached JSON configs. getPrefs opens the file lazily
 * from ReportSdk.context, so the context must be set before the first call. Writes use apply,
 * which updates memory at once and writes to disk asynchronously.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milavia.report.sdk.ReportSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared preferences storage for report events, configs, and state.
 */
public class ReportPrefs {

    /**
     * Opened once and cached; a later change to ReportSdk.context does not reopen it.
     */
    public static SharedPreferences prefs;

    /**
     * Check if an event has happened before.
     */
    public static boolean isEventHappened(String name) {
        return getPrefs().getBoolean("key_event_happened_" + name, false);
    }

    /**
     * Record that an event has happened.
     */
    public static void setEventHappened(String name) {
        getPrefs().edit()
                .putBoolean("key_event_happened_" + name, true)
                .apply();
    }

    /**
     * Get count of event occurrences.
     */
    public static int getEventCount(String name) {
        // Only read in this class; nothing shown here increments the key.
        return getPrefs().getInt("key_event_count_" + name, 0);
    }

    /**
     * Record the timestamp of an event.
     */
    public static void setEventTime(String name, long time) {
        // AppLogLoader reads these keys back, for example key_event_time_xh_alive.
        getPrefs().edit()
                .putLong("key_event_time_" + name, time)
                .apply();
    }

    /**
     * Get saved init config.
     */
    public static ReportInitConfig getInitConfig() {
        String json = getPrefs().getString("key_init_config", null);
        // An empty string and invalid JSON both yield null; a parse error is printed first.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return ReportInitConfig.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get saved IBU config.
     */
    public static IbuResult getIbuConfig() {
        String json = getPrefs().getString("key_ibu_config", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return IbuResult.parse(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SharedPreferences getPrefs() {
        Context ctx = ReportSdk.context;
        if (prefs == null) {
            // A null ReportSdk.context on the first call throws NullPointerException here.
            prefs = ctx.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
