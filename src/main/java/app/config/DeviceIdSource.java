/*
 * Supplies identifiers through DeviceIdHelper using ReportSdk.appContext, so that context must be
 * set before these getters run. getAnid always returns an empty string.
 */
package app.config;

import com.milavia.report.sdk.ReportSdk;

import device.DeviceIdHelper;

public class DeviceIdSource implements IdSource {

    @androidx.annotation.Nullable
    @Override
    public String getOaid() {
        return DeviceIdHelper.getOaid(ReportSdk.appContext);
    }

    @androidx.annotation.Nullable
    @Override
    public String getAnid() {
        return "";
    }

    @Override
    public String getImei() {
        return DeviceIdHelper.getImei(ReportSdk.appContext);
    }


    @androidx.annotation.Nullable
    @Override
    public String getAndroidId() {
        return DeviceIdHelper.getAndroidId(ReportSdk.appContext);
    }
}
