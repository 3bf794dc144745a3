/*
 * Decides whether to start the AppLog analytics SDK and the BDConvert SDK, based on a code from
 * the /jinit config response. The constructor probes once for both libraries. initFromCache reads
 * a cached config and reports whether fetching is still needed. onConfigReceived handles a live
 * response and returns false for code 2. retryLoad schedules further attempts with delays that
 * grow with the stored attempt count, deferring an attempt while the app is in the background.
 * startAppLog posts startBDConvert to the main handler, then builds and applies an InitConfig.
 */
package app.config;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.milavia.report.sdk.ConfigLoader;
import com.milavia.report.sdk.ReportSdk;
import ui.config.LoginUiConfig;
import app.device.DeviceIdHelper;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config loader for AppLog (ByteDance).
 *
 * Config endpoint: /jinit
 * Response: { code, jappkey }
 * code=1 → init immediately, code=0 → no init, code=2 → keep polling
 */
public class AppLogLoader extends ConfigLoader {

    /**
     * Static but written by the constructor, so each construction overwrites both flags.
     */
    public static boolean hasAppLog;
    public static boolean hasBDConvert;
    /**
     * Created during class initialization, so the library probes run the first time this class is
     * used.
     */
    public static final AppLogLoader instance = new AppLogLoader();

    // Detect whether the AppLog and BDConvert SDKs are available
    public AppLogLoader() {
        try{
            // Throwable is caught because a missing library surfaces as a linkage error, which is
            // not an Exception.
            Class.forName("com.bytedance.applog.AppLog");
            hasAppLog = true;
        } catch (Throwable e) {
            Log.d("FunReportSdk","AppLog not implementation.\n" +android.util.Log.getStackTraceString(e));
            hasAppLog = false;
        }
        try{
            // Reading INSTANCE throws NoClassDefFoundError when the BDConvert library is absent;
            // the variable exists only to force that access.
            BDConvert bdConvert = BDConvert.INSTANCE;
            hasBDConvert = true;
        } catch (Throwable e) {
            Log.d("FunReportSdk","BDConvert not implementation.\n" +android.util.Log.getStackTraceString(e));
            hasBDConvert = false;
        }
    }

    @Override
    public boolean initFromCache() {
        // Returns true when fetching is needed (no cache, unparsable JSON or code 2); returns
        // false for code 0, for code 1 after starting AppLog, and for any other code.
        SharedPreferences prefs = ReportPrefs.getPrefs();
        AppLogConfig config = null;
        String configStr = prefs.getString("key_applog_config", null);
        if (!TextUtils.isEmpty(configStr)) {
            try {
                config = AppLogConfig.parse(new JSONObject(configStr));
            } catch (JSONException e) {

            }
        }
        // parse returns non-null for any JSON object, so null here means the string was empty or
        // was invalid JSON.
        if (config == null) {
            Logger.log(getName() + " 数据为空，需尝试拉取");
            return true; // Need to fetch
        } else {
            if (config.code == 0) {
                Logger.log(getName() + " code=0，无需初始化AppLog，无需轮询");
                return false; // No need to poll
            } else if (config.code == 1) {
                Logger.log(getName() + " code=1，开始初始化AppLog");
                startAppLog(config.appKey);
                return false;
            } else if (config.code == 2) {
                Logger.log(getName() + " code=2，继续轮询");
                return true;// Keep polling
            }
        }
        // Any other code, such as -1 from a missing code field, stops polling without
        // initializing.
        return false;
    }

    @Override
    public void retryLoad(boolean immediate) {
        SharedPreferences prefs = ReportPrefs.getPrefs();
        // The cutoff applies only when both timestamps are recorded; 172800000 ms is 48 × 3600 ×
        // 1000, and abs makes a clock skew in either direction count.
        long lastReportTime = prefs.getLong("key_event_time_" + this.getName(), 0L);
        long lastAliveTime = ReportPrefs.getPrefs().getLong("key_event_time_" + "xh_alive", 0L);
        if(lastReportTime > 0 && lastAliveTime > 0 && Math.abs(System.currentTimeMillis()-lastAliveTime) > 172800000L){
            Logger.log(getName() + " retry load：距离xh_alive超过48小时，后续不会再重试");
            return;
        }
        // The count is only read here; whether it advances depends on loadAttempt.
        int mCount = ReportPrefs.getEventCount(getName());
        // Delays by stored count: 0–2 → 1 s, 3–4 → 3 s, 5–9 → 10 s, 10–19 → 15 s, 20–29 → 60 s,
        // 30–199 → 120 s. For example, a count of 7 gives 10 s, and from 200 on there are no more
        // attempts.
        if (mCount < 200) {
            long delayTime = 0;
            if(!immediate){
                if(mCount < 3){
                    delayTime = 1000L;
                } else if(mCount < 5){
                    delayTime = 3000L;
                } else if(mCount < 10){
                    delayTime = 10000L;
                } else if(mCount < 20){
                    delayTime = 15000L;
                } else if(mCount < 30){
                    delayTime = 60000L;
                } else {
                    delayTime = 120000L;
                }
            }
            Logger.log(getName() + " retry load：已重试 " + mCount + " 次，" + (delayTime / 1000) + " 秒后重试");
            if(immediate){
                loadAttempt(mCount);
            } else {
                // The foreground check happens in retryInit when the delay expires, not when the
                // retry is scheduled.
                handler.postDelayed(()-> retryInit(mCount), delayTime);
            }
        } else {
            Logger.log(getName() + " retry load：重试次数已经用尽，后续不会再重试");
        }
    }

    private void retryInit(final int retryCount) {
        if(ConfigLoader.foreground) {
            loadAttempt(retryCount);
        } else {
            // In the background the attempt is stored instead of run, replacing any earlier
            // pending attempt.
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    loadAttempt(retryCount);
                }
            };
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "AppLogLoader";
    }

    @NonNull
    @Override
    public String getInitUrl() {
        return ReportSdk.getBaseUrl() + "/jinit";
    }

    @Override
    public boolean onConfigReceived(@NonNull JSONObject response) {
        // Returns null only for a null response.
        AppLogConfig config = AppLogConfig.parse(response);
        if (config == null) {
            return false;
        }

        try {
            JSONObject saveJson = new JSONObject();
            saveJson.put("jappkey", config.appKey);
            saveJson.put("code", config.code);
        } catch (Exception e) {
            // Ignore
        }

        // Code 2 returns false; code 1 starts AppLog; any other code, including -1, returns true
        // without initializing.
        if (config.code == 2) {
            Logger.log(getName() + " code=2，继续轮询");
            return false;// Keep polling
        } else if (config.code == 1) {
            Logger.log(getName() + " code=1，开始初始化AppLog");
            startAppLog(config.appKey);
        } else {
            Logger.log(getName() + " code=" + config.code + " 不处理");
        }
        return true;
    }

    /**
     * 检查 AppLog SDK 是否存在 + 是否启用，记录日志并返回是否可以继续处理。
     */
    public static boolean canStart(String tag) {
        // Both conditions are checked and logged separately before being combined, so both reasons
        // can appear in the log.
        if (!hasAppLog) {
            Logger.logAll(tag, "AppLog not implementation. ignore");
        }
        boolean appLogEnabled = ReportSdk.isAppLogEnabled();
        if (!appLogEnabled) {
            Logger.logAll(tag, "AppLog not enable. ignore");
        }
        return hasAppLog && appLogEnabled;
    }

    /**
     * Initialize AppLog with the given appKey and start tracking.
     */
    public void startAppLog(String appKey) {
        // BDConvert is posted before the AppLog checks, so it is attempted even when AppLog is
        // missing or appKey is empty; startBDConvert runs its own checks on the main thread.
        ReportSdk.mainHandler.post(this::startBDConvert);
        if (!canStart(AppLogLoader.this.getName() + ".startAppLog")) {
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            Logger.log(getName() + " appId为空，初始化失败");
            return;
        }
        String channel = ReportSdk.getChannel();
        if (TextUtils.isEmpty(channel)) {
            // channel 为空时兜底
            channel  = DeviceInfo.getBuildChannel(ReportSdk.context);
        }

        InitConfig config = new InitConfig(appKey, channel);
        config.setUriConfig(0);

        // A DefaultReportSwitch supplies the flags when there is no config or it has no switch.
        ReportSwitch reportSwitch = ReportSdk.config != null ? ReportSdk.config.getSwitch() : null;
        if (reportSwitch == null) {
            reportSwitch = new DefaultReportSwitch();
        }

        config.setImeiEnable(reportSwitch.isLogUploadDisabled());
        config.setMacEnable(reportSwitch.isDebugMode());
        config.setIccIdEnabled(reportSwitch.isAutoReportEnabled());
        config.setSerialNumberEnable(reportSwitch.isForeground());
        config.setGaidEnabled(reportSwitch.isTrackingDisabled());
        config.setOperatorInfoEnabled(reportSwitch.isCacheEnabled());
        config.setAutoTrackEnabled(reportSwitch.isPaused());
        if (reportSwitch.isSdkReady()) {
            config.enableDeferredALink();
        }
        config.setLogEnable(ReportSdk.isDebug());
        config.setEnablePlay(true);
        // Encryption and compression are set before AppLog.init.
        AppLog.setEncryptAndCompress(true);
        AppLog.init(ReportSdk.context, config);
        // Header entries are applied after init; a null map adds nothing.
        Map<String, Object> extras = reportSwitch.getExtras();
        if (extras != null) {
            Iterator<Map.Entry<String, Object>> iterator = extras.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                AppLog.setHeaderInfo(entry.getKey(), entry.getValue());
            }
        }
        // Tracked only when every earlier check passed and init was called.
        ReportSdk.trackEvent("applog_init", null, false);
        Log.d("FunReportSdk", getName() + " AppLog初始化完成");
    }


    @MainThread
    public void startBDConvert(){
        if (!hasBDConvert) {
            Logger.logAll("AppLogLoader.startBDConvert", "BDConvert not implementation. ignore");
        }
        boolean appLogEnabled = ReportSdk.isAppLogEnabled();
        if (!appLogEnabled) {
            Logger.logAll("AppLogLoader.startBDConvert", "AppLog and BDConvert not enable. ignore");
        }
        if (!hasBDConvert || !appLogEnabled) {
            // 没有 sdk 或未启用
            return;
        }
        LoginUiConfig loginConfig = new LoginUiConfig();
        loginConfig.setEnabled(true);
        loginConfig.setDebug(ReportSdk.isDebug());
        loginConfig.setSmsVisible(true);
        loginConfig.setProtocolVisible(true);
        // The method reference defers resolving the device id until the provider is called.
        loginConfig.setProvider(AppLogLoader::getDeviceId);

        // The cast requires ReportSdk.context to be an Application instance, or it throws
        // ClassCastException.
        BDConvert.INSTANCE.init((Application) ReportSdk.context, loginConfig);
        Logger.log("AppLogLoader.startBDConvert 初始化巨量商业化sdk结束");
    }

    public static String getDeviceId(){
        return DeviceIdHelper.resolveDeviceId(ReportSdk.context);
    }

    /**
     * AppLog config data class.
     */
    public static class AppLogConfig {
        /**
         * -1 is outside the codes 0, 1 and 2, so a response with no code field falls into the
         * "other code" branches.
         */
        public int code = -1;
        public String appKey;

        public static AppLogConfig parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            AppLogConfig config = new AppLogConfig();
            config.code = json.optInt("code", -1);
            // optString returns the text "null" for a JSON null, so isNull maps both a missing key
            // and a JSON null to a null appKey, which startAppLog then rejects.
            config.appKey = json.isNull("jappkey") ? null : json.optString("jappkey");
            return config;
        }
    }
}
