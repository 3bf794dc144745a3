/*
 * Static device and package helpers, some backed by caches filled on first use. The build channel
 * is read from manifest meta-data and the upgrade flag from PackageInfo, and both are then kept in
 * static fields. The network type is queried fresh on every call. toMap copies the top-level
 * entries of a JSONObject into a HashMap.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.milavia.report.sdk.ReportSdk;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class DeviceInfo {

    public static long cachedLong = -1L;
    /**
     * 是否升级用户缓存
     */
    public static Boolean cachedUpgrade;
    public static Boolean cachedFlag;
    public static String cachedText;

    public static String getBuildChannel(Context context) {
        // The empty check repeats the lookup on each call until a value is stored; if the
        // application has no meta-data bundle, appBuildChannel stays empty and the lookup runs
        // again next time.
        if (TextUtils.isEmpty(appBuildChannel)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                BaseBundle bundle = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (null != bundle) {
                    // A missing app.build.channel key yields "unknown", which is cached exactly
                    // like a real channel value.
                    appBuildChannel = bundle.getString("app.build.channel", "unknown");
                    Logger.log("appBuildChannel = " + appBuildChannel);
                }
            } catch (PackageManager.NameNotFoundException ignore) {
                appBuildChannel = "unknown";
            }
        }
        return appBuildChannel;
    }

    public static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keyIterator = json.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            // opt keeps nested JSONObject and JSONArray values as they are, so the resulting map
            // is shallow.
            map.put(key, json.opt(key));
        }
        return map;
    }

    /**
     * 标记当前应用是否为首次安装  是返回false，否返回true
     */
    public static boolean isUpgradeUser() {
        if (cachedUpgrade != null) {
            return cachedUpgrade;
        }
        try {
            Context context = ReportSdk.context;
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = info.firstInstallTime;
            long lastUpdateTime = info.lastUpdateTime;
            // When first install and last update times are equal, the app has never been updated
            // and false is cached. Any update makes the times differ, and true is cached.
            cachedUpgrade = firstInstallTime != lastUpdateTime;
            Logger.log("firstInstallTime=" + firstInstallTime + " lastUpdateTime=" + lastUpdateTime + " isUpgradeUser=" + cachedUpgrade);
            return cachedUpgrade;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The lookup failure is not cached, so the next call queries PackageManager again.
        return false;
    }

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        int permission = context.checkPermission(
                "android.permission.READ_PHONE_STATE",
                android.os.Process.myPid(),
                android.os.Process.myUid()
        );
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result returns NETWORK_TYPE_UNKNOWN
        // without touching TelephonyManager.
        if (permission != 0) {
            // 没有获取网络类型的权限
            return networkType;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            //noinspection ConstantConditions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // API 24 and later use getDataNetworkType; older releases fall back to the
                // deprecated getNetworkType.
                networkType = tm.getDataNetworkType();
            } else {
                networkType = tm.getNetworkType();
            }
        }
        return networkType;
    }

    public static String appBuildChannel = "";
}
