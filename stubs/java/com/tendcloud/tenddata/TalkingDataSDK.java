// Stand-in for the TalkingData analytics SDK, which no registry here serves: it keeps its settings
// and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public final class TalkingDataSDK {
    private static String appId;
    private static String channel;
    private static boolean reportUncaughtExceptions;

    private TalkingDataSDK() {
    }

    public static void init(Context context, String appId, String channel, String custom) {
        TalkingDataSDK.appId = appId;
        TalkingDataSDK.channel = channel;
    }

    /**
     * Only kept: no crash handler is installed here, unlike TalkingData.
     */
    public static void setReportUncaughtExceptions(boolean enabled) {
        reportUncaughtExceptions = enabled;
    }
}
