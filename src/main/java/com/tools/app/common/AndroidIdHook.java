package com.tools.app.common;

import android.content.ContentResolver;
import android.util.Log;

import com.cysalio.translate.master.App;

import device.DeviceIdHelper;

public class AndroidIdHook {

    public static String getAndroidId(ContentResolver cr, String name) {
        String did = DeviceIdHelper.getDeviceId(App.getInstance());
        Log.d("Hook", "getAndroidId=" + did + " , caller stack = " + getCallerStack());
        return did;
    }

    public static String getCallerStack() {

        StackTraceElement[] stack = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();

        if (stack != null) {
            for (int i = 0; i < stack.length; i++) {
                sb.append(stack[i].getClassName());
                sb.append(".");
                sb.append(stack[i].getMethodName());
                sb.append("(");
                sb.append(stack[i].getFileName());
                sb.append(":");
                sb.append(stack[i].getLineNumber() + ")");
                sb.append("\n");
            }
        }
        return sb.toString();

    }
}
