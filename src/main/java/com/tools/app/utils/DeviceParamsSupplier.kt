/*
 * Builds a new map of device manufacturer, brand, model, SDK level, OS release and default WebView
 * user agent on each call, reached through one shared instance used as a function.
 */
package com.tools.app.utils

import android.os.Build
import android.webkit.WebSettings
import com.tools.app.AppContextHolder

/**
 * 收集手机系统信息(不申请权限)
 */
internal class DeviceParamsSupplier private constructor() : () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> {
        val deviceParams = HashMap<String, String>()
        // A failure stops filling, so the returned map keeps only entries set before it, possibly
        // none.
        runCatching {
            deviceParams["MANUFACTURER"] = Build.MANUFACTURER
            deviceParams["BRAND"] = Build.BRAND
            deviceParams["MODEL"] = Build.MODEL
            deviceParams["SDK_INT"] = Build.VERSION.SDK_INT.toString()
            deviceParams["RELEASE"] = Build.VERSION.RELEASE
            deviceParams["WebViewUserAgent"] = WebSettings.getDefaultUserAgent(AppContextHolder.appContext)
        }
        return deviceParams
    }

    companion object {
        val instance: DeviceParamsSupplier = DeviceParamsSupplier()
    }
}
