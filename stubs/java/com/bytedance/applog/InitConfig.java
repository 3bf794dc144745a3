// Stand-in for ByteDance AppLog (com.bytedance.applog, an analytics SDK), see AppLog.
package com.bytedance.applog;

import java.util.HashMap;
import java.util.Map;

public class InitConfig {
    public final String appId;
    public final String channel;
    private final Map<String, Object> settings = new HashMap<>();

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * Each setter only records its value in settings, which nothing here reads, so none changes
     * what is collected, unlike AppLog.
     */
    public void setUriConfig(int config) { settings.put("uriConfig", config); }
    public void setImeiEnable(boolean enable) { settings.put("imei", enable); }
    public void setMacEnable(boolean enable) { settings.put("mac", enable); }
    public void setIccIdEnabled(boolean enable) { settings.put("iccId", enable); }
    public void setSerialNumberEnable(boolean enable) { settings.put("serialNumber", enable); }
    public void setGaidEnabled(boolean enable) { settings.put("gaid", enable); }
    public void setOperatorInfoEnabled(boolean enable) { settings.put("operatorInfo", enable); }
    public void setAutoTrackEnabled(boolean enable) { settings.put("autoTrack", enable); }
    public void enableDeferredALink() { settings.put("deferredALink", true); }
    public void setLogEnable(boolean enable) { settings.put("log", enable); }
    public void setEnablePlay(boolean enable) { settings.put("play", enable); }
}
