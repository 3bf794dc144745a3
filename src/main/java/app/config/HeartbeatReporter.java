/*
 * Sends an xh_heartbeat event at most once per local calendar day and remembers the last send time
 * in ReportPrefs.
 */
package app.config;

import java.util.Calendar;

import com.milavia.report.sdk.EventTracker;

public class HeartbeatReporter {

    public static void reportHeartbeat() {
        //每日只执行一次 key_heartbeat_trigger_time
        long lastTime = ReportPrefs.getPrefs().getLong("key_heartbeat_trigger_time", 0L);
        long nowTime = System.currentTimeMillis();
        Logger.log("check heartbeat");
        if (lastTime == 0 || !HeartbeatReporter.isSameDay(lastTime, nowTime)) {
            // The new time is saved before the event is tracked, so this day's slot is used up
            // even if tracking does nothing.
            ReportPrefs.getPrefs().edit().putLong("key_heartbeat_trigger_time", nowTime).apply();
            Logger.log("report heartbeat");
            EventTracker.track("xh_heartbeat", nowTime, null);
        }

    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        // Days are compared in the default time zone. For example, 23:59 and 00:01 the next
        // morning differ in DAY_OF_YEAR, so a heartbeat is sent.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1
                .get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }
}
