/*
 * Read-only switches the SDK queries for tracking, debug, readiness, log upload, auto-report,
 * cache, pause and foreground state, plus optional extras.
 */
package app.config;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * SDK 行为开关访问器，用于判断各类运行条件。
 */
public interface ReportSwitch {

    boolean isTrackingDisabled();

    boolean isDebugMode();

    boolean isSdkReady();

    boolean isLogUploadDisabled();

    boolean isAutoReportEnabled();

    boolean isCacheEnabled();

    @Nullable
    Map<String, Object> getExtras();

    boolean isPaused();

    boolean isForeground();
}
