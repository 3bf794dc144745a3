/*
 * Static helpers for process and device checks. They read a stream into text, fetch an Android
 * system property by reflection, probe fixed su paths for root, and decide whether the current
 * process is the main one. Only the process name is cached, in a static field filled on first use.
 * The root check probes the file paths again on every call.
 */
package app.config;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.lang.reflect.Method;

public class SystemUtils {

    /**
     * The loop keeps reading into a 512-byte buffer until the end of the stream is reached.
     */
    public static String readStream(BufferedInputStream bis) {
        byte[] buf = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int len;
            // A read that returns 0 appends nothing and the loop continues; only -1 ends it.
            // Exceptions are swallowed and the text read so far is returned. The stream is not
            // closed here.
            do {
                len = bis.read(buf);
                if (len > 0) {
                    sb.append(new String(buf, 0, len));
                }
            } while (len != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getSystemProperty(String key) {
        String value = null;
        try {
            // SystemProperties is a hidden platform class reached through reflection. Any failure,
            // such as a missing class or method, returns null.
            Class<?> propClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propClass.getMethod("get", String.class);
            Object result = getMethod.invoke(null, key);
            if (result != null) {
                value = (String) result;
            }
        } catch (Exception e) {
            // ignore
        }
        return value;
    }

    public static Boolean rootCheckCache;

    /**
     * 检查常见路径下是否存在 su 文件
     */
    public static boolean isRooted() {
        String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : paths) {
            // Returns at the first path that exists, so the remaining paths are not checked.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String processName;

    /**
     * 当前运行的进程是否为主进程。通常用于只在主进程进行初始化操作，
     * 防止其他子进程重复进行初始化。
     *
     * @param context      传递 ApplicationContext
     * @param processName1 指定自定义的进程名称
     * @return {@code true}：当前进程为主进程 <br>
     * {@code false}：当前进程为其他进程
     */
    public static boolean isMainProcess(Context context, String processName1) {
        // processName is computed once per process and reused, so later calls only compare
        // strings.
        if (TextUtils.isEmpty(processName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 9.0+ 直接获取运行的进程名称
                processName = Application.getProcessName();
            } else {
                // 通过反射调用 ActivityThread 类的 currentProcessName 静态方法
                try {
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    Method methodCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName");
                    processName = (String) methodCurrentProcessName.invoke(null);
                } catch (Exception e) {
                    // 异常时则直接使用包名称 ，默认为主进程
                    processName = context.getPackageName();
                }
            }
        }
        String packageName = context.getPackageName();
        // 不存在以应用包名开头的进程名称 则直接默认为主进程执行操作
        if (TextUtils.isEmpty(processName) || !processName.startsWith(packageName)) {
            // Reached when the process name is empty or does not start with the package name; such
            // a process is treated as the main one.
            return true;
        }
        // For example, with package com.a, the process com.a:push matches processName1 "push",
        // while a null processName1 requires exactly com.a.
        if (processName1 == null) {
            // 默认进程则跟包名相同
            return packageName.equals(processName);
        } else {
            //自定义进程 则判断包名:进程名称
            return (packageName + ":" + processName1).equals(processName);
        }
    }
}
