/*
 * ConfigLoader for the /einit endpoint. A fresh response is stored under key_init_config and then
 * applied. When a stored config already exists, needsLoad applies it and skips the fetch.
 * applyInitConfig reads jkey to decide whether to poll for AppLog settings, start AppLog with the
 * config's appId, or wait.
 */
package app.config;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.milavia.report.sdk.ConfigLoader;
import com.milavia.report.sdk.ReportSdk;

import org.json.JSONObject;

/**
 * 初始化信息拉取器。拉取 /einit 接口，
 * 继承 ConfigLoader 统一生命周期管理。
 * 根据返回的 jkey 决定是否轮询或初始化 AppLog。
 */
public class InitConfigLoader extends ConfigLoader {

    public static final InitConfigLoader INSTANCE = new InitConfigLoader();

    @NonNull
    @Override
    public String getEndpoint() {
        return ReportSdk.getBaseUrl() + "/einit";
    }

    @NonNull
    @Override
    public String getName() {
        return "InitConfigLoader";
    }

    @Override
    public boolean needsLoad() {
        // Because needsLoad applies any stored config it finds, every call made while a config is
        // stored reapplies it.
        ReportInitConfig config = ReportPrefs.getInitConfig();
        if (config == null) {
            Logger.log(getName() + " 数据为空，需尝试拉取");
            return true;
        }

        // 已有配置时不再拉取，但仍应用一次已保存的配置
        applyInitConfig(config);
        return false;
    }

    @Override
    public boolean onResponse(@NonNull JSONObject json) {
        // When parsing yields null, storing, the listener call and applyInitConfig are all
        // skipped.
        ReportInitConfig config = ReportInitConfig.parse(json);
        if (config != null) {
            // 解析成功再存储，通过 toJson 序列化
            JSONObject jsonObject = ReportInitConfig.toJson(config);
            if (jsonObject != null) {
                ReportPrefs.getPrefs().edit().putString("key_init_config", jsonObject.toString()).apply();
            }
        }

        // 解析成功则通知监听并应用配置
        if (config != null) {
            Log.d("FunReportSdk", "初始化策略拉取成功");

            ReportListener listener = ReportSdk.getListener();
            if (listener != null) {
                listener.onInitLoaded(config.version);
            }

            applyInitConfig(config);
        }

        // 不论解析成功与否都返回 true
        return true;
    }

    /**
     * 验证并应用初始化配置：检查 AppLog 是否允许、处理 jkey 和 AppLog 初始化轮询
     */
    public final void applyInitConfig(ReportInitConfig config) {
        // The AppLog permission check comes first, so when it fails no jkey branch runs, including
        // polling.
        if (!ReportSdk.isAppLogAllowed()) {
            Logger.log(getName() + " AppLog已禁止，忽略jkey");
            return;
        }

        String jkey = config.jkey;

        // jkey 为空：开始 AppLog 轮询
        if (TextUtils.isEmpty(jkey)) {
            Logger.log(getName() + " jkey为空，开始轮询AppLog配置");
            AppLogLoader.INSTANCE.startPolling(0L);
            return;
        }

        // jkey 为 "0"：无需初始化 AppLog
        if ("0".equals(jkey)) {
            // The empty case is handled above. For example, jkey "0" ends here, while jkey "pay"
            // goes on to the event check.
            Logger.log(getName() + " jkey=0，无需初始化AppLog，无需轮询");
            return;
        }

        // jkey 非空且非"0"：检查事件是否已发生
        if (ReportPrefs.isEventHappened(jkey)) {
            // With jkey "pay", AppLog starts with config.appId only once ReportPrefs records that
            // event; otherwise the else branch only logs.
            Logger.log(getName() + " jkey=" + jkey + "，且事件已经发生，开始初始化AppLog");
            AppLogLoader.INSTANCE.startAppLog(config.appId);
        } else {
            Logger.log(getName() + " jkey=" + jkey + "，等待事件发生");
        }
    }
}
