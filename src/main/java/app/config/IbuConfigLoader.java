/*
 * ConfigLoader for the /ibu endpoint. needsLoad allows a fetch only when IBU is enabled in
 * ReportSdk.config and no IBU result is stored yet. onResponse accepts only a result of 1: it
 * stores that result in prefs, notifies the listener and tracks xh_is_ibu.
 */
package app.config;

import android.util.Log;

import androidx.annotation.NonNull;

import com.milavia.report.sdk.ConfigLoader;
import com.milavia.report.sdk.ReportSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IBU 结果拉取器。拉取 /ibu 接口，仅在配置开启时拉取。
 */
public class IbuConfigLoader extends ConfigLoader {

    public static final IbuConfigLoader INSTANCE = new IbuConfigLoader();

    @NonNull
    @Override
    public String getEndpoint() {
        return ReportSdk.getBaseUrl() + "/ibu";
    }

    @NonNull
    @Override
    public String getName() {
        return "IbuConfigLoader";
    }

    @Override
    public boolean needsLoad() {
        ReportConfig config = ReportSdk.config;
        if (config == null || !config.isIbuEnabled()) {
            return false;
        }
        // Any stored IBU config, whatever its values, stops further fetches.
        boolean needed = ReportPrefs.getIbuConfig() == null;
        if (needed) {
            Logger.log(getName() + " 数据为空，需尝试拉取");
        }
        return needed;
    }

    @Override
    public boolean onResponse(@NonNull JSONObject json) {
        IbuResult result = IbuResult.parse(json);
        // IbuResult.parse defaults a missing result to 0, so a response without a result field is
        // rejected here like any value other than 1.
        if (result == null || result.result != 1) {
            return false;
        }

        Log.d("FunReportSdk", "ibu结果拉取成功");

        JSONObject ibuJson;
        try {
            ibuJson = new JSONObject();
            ibuJson.put("result", result.result);
            ibuJson.put("iss", result.iss);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the put fails, nothing is stored, yet the listener call and the event below still
            // run and true is returned.
            ibuJson = null;
        }
        if (ibuJson != null) {
            ReportPrefs.getPrefs().edit().putString("key_ibu_config", ibuJson.toString()).apply();
        }

        ReportListener listener = ReportSdk.getListener();
        if (listener != null) {
            listener.onIbuLoaded();
        }

        ReportSdk.trackEvent("xh_is_ibu", null, false);
        return true;
    }
}
