/*
 * Adds a query string of device, app, environment and attribution parameters to a URL. buildUrl
 * gathers values from Build, DeviceInfo, DeviceIdHelper, ReportSdk, its IdSource and the saved
 * init config into a HashMap. It then writes each entry as key=value and URI-encodes only String
 * values. Several derived values (aCode, oCode, first install time, the HarmonyOS flag and
 * version) are cached in static fields, so the first call does the lookups and later calls reuse
 * the results. Parameters come out in HashMap iteration order, not in the order they were put.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.milavia.report.sdk.FunReportSdk;
import com.milavia.report.sdk.ReportSdk;

import device.DeviceIdHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UrlBuilder {
    /**
     * Encoded from the IdSource's oaid on first use and then reused; it is recomputed only while
     * it is empty.
     */
    public static String aCode;
    public static String oCode;
    public static String userId;


    /**
     * Returns "" while ReportSdk.oaid is empty. Otherwise it encodes that oaid once and keeps
     * returning the cached result, even if ReportSdk.oaid later changes.
     */
    public static String getOCode() {
        String code;
        if (TextUtils.isEmpty(ReportSdk.oaid)) {
            code = "";
        } else {
            if (TextUtils.isEmpty(oCode)) {
                oCode = DeviceIdHelper.encode(ReportSdk.oaid);
            }
            code = oCode;
        }
        return code;
    }

    public static String buildUrl(Context context, String url) {
        StringBuilder stringBuilder = new StringBuilder(url);

        if (url.contains("?"))
            stringBuilder.append("&");
        else
            stringBuilder.append("?");

        HashMap<String, Object> map = new HashMap<>();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        map.put("w", dm.widthPixels);
        map.put("h", dm.heightPixels);

        //OS 信息
        map.put("model", Build.MODEL);
        map.put("manu", Build.MANUFACTURER);
        map.put("brand", Build.BRAND);
        map.put("sysv", Build.VERSION.SDK_INT);

        //国家
        map.put("local", Locale.getDefault().getCountry());
        map.put("opcode", ReportSdk.getIdSource().getImei());
        //联网方式
        map.put("net", DeviceInfo.getNetworkType(context));
        //App 信息
        map.put("sdkna", FunReportSdk.getInstance().getSdkName());
        map.put("appv", DeviceIdHelper.getVersionCode(context));
        map.put("appvn", DeviceIdHelper.getVersionName(context));
        map.put("app", context.getPackageName());

        // The raw anid and oaid are always sent empty; the oaid goes out only in encoded form, as
        // a_code and o_code.
        map.put("anid", "");
        map.put("oaid", "");

        if (TextUtils.isEmpty(aCode))
            aCode = DeviceIdHelper.encode(ReportSdk.getIdSource().getOaid());
        map.put("a_code", aCode);
        map.put("o_code", getOCode());

        String mac = ReportSdk.getIdSource().getAnid();

        // The mac key is added only when the value is non-empty; with DeviceIdSource, getAnid
        // returns "" so the key is omitted.
        if (!TextUtils.isEmpty(mac)) {
            map.put("mac", mac);
        }
        map.put("tk", ReportSdk.getToken());
        map.put("plat", "android");

        //渠道号
        map.put("channel", DeviceInfo.getBuildChannel(context));
        //首次安装时间，缓存在 DeviceInfo 中，-1 表示尚未读取
        long firstInstallTime = DeviceInfo.firstInstallTime;
        // If the lookup fails, 0 is stored, which is above the sentinel, so the package lookup is
        // not tried again on later calls.
        if (firstInstallTime <= -1L) {
            try {
                DeviceInfo.firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                ReportLog.d("getFirstInstallTime firstInstallTime = " + DeviceInfo.firstInstallTime);
            } catch (PackageManager.NameNotFoundException e) {
                DeviceInfo.firstInstallTime = 0L;
            }
            firstInstallTime = DeviceInfo.firstInstallTime;
        }
        map.put("fis", firstInstallTime);
        //应用市场
        map.put("installer", ReportSdk.getIdSource().getAndroidId());

        map.put("ts", System.currentTimeMillis());

        // HarmonyOS 检测结果缓存在 DeviceInfo 中
        if (DeviceInfo.isHarmonyOs == null) {
            try {
                Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
                Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
                DeviceInfo.isHarmonyOs = osBrand != null && "Harmony".equalsIgnoreCase(osBrand.toString());
            } catch (Throwable e) {
                DeviceInfo.isHarmonyOs = Boolean.FALSE;
            }
        }
        // Unboxing is safe here because the block above always leaves a non-null value.
        if (DeviceInfo.isHarmonyOs) {
            if (DeviceInfo.harmonyOsVersion == null) {
                String version;
                try {
                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                    // Reads the system property through the hidden SystemProperties.get. An empty
                    // result or a failure stores "", so the read is not repeated.
                    version = (String) systemProperties.getDeclaredMethod("get", String.class)
                            .invoke(systemProperties, "hw_sc.build.platform.version");
                    if (TextUtils.isEmpty(version)) {
                        version = "";
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    version = "";
                }
                DeviceInfo.harmonyOsVersion = version;
            }
            map.put("harmony_os_vc", DeviceInfo.harmonyOsVersion);
        }

        //广告参数
        ReportInitConfig initConfig = ReportPrefs.getInitConfig();
        // With no saved init config, none of the four ad keys are sent. With a config, empty
        // fields are sent as "". The cid key carries the saved channel, while ad_cid carries
        // campaignId.
        if (initConfig != null) {
            map.put("cid", TextUtils.isEmpty(initConfig.channel) ? "" : initConfig.channel);
            map.put("ad_cpid", TextUtils.isEmpty(initConfig.cpId) ? "" : initConfig.cpId);
            map.put("ad_aid", TextUtils.isEmpty(initConfig.adId) ? "" : initConfig.adId);
            map.put("ad_cid", TextUtils.isEmpty(initConfig.campaignId) ? "" : initConfig.campaignId);
        }

        if (!TextUtils.isEmpty(ReportSdk.accessToken)) {
            map.put("accessToken", ReportSdk.accessToken);
        }

        map.put("root", ReportSdk.isRooted());

        map.put("vpn", NetworkUtils.isVpnConnected(ReportSdk.appContext));
        map.put("vpn2", NetworkUtils.isVpnInterfacePresent());
        // ADB_ENABLED defaults to 0 when unset, and any non-zero value is reported as true.
        map.put("adb", Settings.Secure.getInt(ReportSdk.appContext.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) != 0);
        map.put("a11y", ReportSdk.getAccessibilityState());
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }

        String jChannel = ReportSdk.getJChannel();
        if (!TextUtils.isEmpty(jChannel)) {
            map.put("jchannel", jChannel);
        }

        // Only String values are URI-encoded. Numbers and Booleans are appended through their
        // string form, giving for example w=1080&root=false.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            Object value = entry.getValue();
            if (value instanceof String) {
                value = Uri.encode((String) value);
            }
            stringBuilder.append(value);
            stringBuilder.append("&");

        }
        // Removes the trailing "&" left by the loop; the map always has entries, so there is
        // always one to remove.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }


}
