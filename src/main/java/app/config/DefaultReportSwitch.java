/*
 * Permissive ReportSwitch. Tracking and log upload stay on, debug mode is off, the SDK reports
 * ready, auto-report and cache are enabled, it is never paused, it always counts as foreground,
 * and it has no extras.
 */
package app.config;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 默认的 ReportSwitch 实现，各开关均保持默认状态
 */
public class DefaultReportSwitch implements ReportSwitch {

    @Override
    public boolean isTrackingDisabled() {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isSdkReady() {
        return true;
    }

    @Override
    public boolean isLogUploadDisabled() {
        return false;
    }

    @Override
    public boolean isAutoReportEnabled() {
        return true;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Nullable
    @Override
    public Map<String, Object> getExtras() {
        // Null rather than an empty map is allowed by the Nullable contract, so callers must check
        // before iterating.
        return null;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isForeground() {
        return true;
    }
}
