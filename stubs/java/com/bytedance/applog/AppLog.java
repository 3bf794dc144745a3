// Stand-in for ByteDance AppLog (com.bytedance.applog, an analytics SDK), which no registry here
// serves: it keeps its settings and header values and sends nothing.
package com.bytedance.applog;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AppLog {
    private static InitConfig config;
    private static boolean encryptAndCompress;
    private static final Map<String, Object> headers = new HashMap<>();

    private AppLog() {
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void setHeaderInfo(String key, Object value) {
        headers.put(key, value);
    }
}
