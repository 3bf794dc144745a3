/*
 * Debug-only logging under the FunReportSdk tag. Both methods check ReportSdk.isDebugMode on every
 * call and do nothing when it is off.
 */
package app.config;

import android.util.Log;

import com.milavia.report.sdk.ReportSdk;

/**
 * 调试日志工具，仅在 SDK 处于调试模式时输出
 */
public class Logger {

    public static void log(String message) {
        if (ReportSdk.isDebugMode()) {
            Log.d("FunReportSdk", message);
        }
    }

    public static void logAll(Object... parts) {
        if (ReportSdk.isDebugMode()) {
            StringBuilder sb = new StringBuilder();
            for (Object part : parts) {
                // Each part, including null, which prints as "null", is followed by a space, so
                // the message ends with one.
                sb.append(part).append(" ");
            }
            Log.d("FunReportSdk", sb.toString());
        }
    }
}
