/*
 * Singleton core of a payment SDK that calls a backend over OkHttp, turning each enqueued callback
 * into a suspend result through suspendCancellableCoroutine. initialize resolves the app key, logs
 * out once on first open, then fetches the user and reports to the caller on the main thread.
 * fetchUserInfo publishes the user into userState and mirrors its id, VIP and login flags into
 * PaySettings, which the other methods also read and write.
 */
package com.tools.pay

import android.app.Activity
import android.content.pm.PackageInfo
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.billing.api.ApiResponse
import app.billing.model.Sku
import app.billing.model.User
import com.tools.pay.net.Request
import device.DeviceIdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import login.api.PhoneAuthUtils
import payment.AppInfo
import payment.core.LoginCallback
import payment.core.PlatformRegistry
import app.billing.log.Logger

object PaySdkCore {

    /**
     * Set from the config in initialize, or later by the device id callback when the configured
     * key is null or empty.
     */
    var appKey: String? = null

    /**
     * Never cancelled here; initialize launches its startup work in it.
     */
    val scope: CoroutineScope = MainScope()

    val userState: MutableStateFlow<User?> = MutableStateFlow(null)


    /**
     * The page value is appended without URL encoding, so a null page requests every page with no
     * query string.
     */
    suspend fun querySkuList(page: String?, autoQueryThirdSku: Boolean): List<Sku>? {

        // A page of "2" yields "?page=2"; a null page leaves the query empty.
        var query = ""

        page?.let {
            query += "?page=$it"
        }



        val url = Request.getBaseUrl() + "/api/v1/sku/skuAll" + query
        val skuList = suspendCancellableCoroutine<List<Sku>?> { cont ->
            val req = okhttp3.Request.Builder()
                .url(url)
                .get()
                .build()

            Request.getClient().newCall(req).enqueue(SkuListCallback(cont))
        }

        // A null or empty list skips platform processing; null entries in the registry are dropped
        // by filterNotNull.
        if (!skuList.isNullOrEmpty()) {
            PlatformRegistry.platforms.values.filterNotNull().forEach { ch ->
                ch.processSkus(autoQueryThirdSku, skuList)
            }
        }

        return skuList
    }

    suspend fun logout(): Boolean {
        var ret = false

        // The logout call runs on the IO dispatcher, and only a successful logout triggers a
        // profile refresh.
        withContext(Dispatchers.IO) {
            ret = Request.logout()
        }

        if (ret) {
            PaySdk.getUserProfile()
        }

        return ret
    }

    /**
     * Lookup order is the configured version name, then the cached AppInfo value, then the package
     * manager; a failure caches an empty string, which is not null, so the lookup is not retried.
     */
    fun getAppVersion(): String {

        val appVersion = PaySdk.payConfig.appVersionName
        if (!appVersion.isNullOrBlank()) {
            return appVersion
        }

        val ctx: android.content.Context? = PaySdk.context

        if (AppInfo.versionName == null && ctx != null) {
            try {
                val pInfo: PackageInfo =
                    ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                AppInfo.versionName = pInfo.versionName
            } catch (e: Throwable) {
                e.printStackTrace()
                AppInfo.versionName = ""
            }
        }

        return AppInfo.versionName ?: ""
    }

    /**
     * A ComponentActivity gets its lifecycle scope, cancelled with the activity; anything else
     * gets a fresh MainScope that nothing here cancels.
     */
    fun getActivityScope(activity: Activity?): CoroutineScope {
        if (activity is ComponentActivity) {
            return activity.lifecycleScope
        } else {
            return MainScope()
        }
    }

    fun initialize(callback: LoginCallback?) {

        this.appKey = PaySdk.payConfig.appKey
        // no configured app key: fall back to the device id once it is available
        if (appKey == null || appKey!!.isEmpty()) {
            val ctx = PaySdk.context
            DeviceIdHelper.requestDeviceId(ctx) { it  -> this.appKey = it }
        }

        PaySdkCore.scope.launch {
            // The flag is cleared only after the IO logout finishes, so the forced logout runs
            // before the first user fetch.
            if (PaySettings.isFirstOpen) {
                Logger.info("is first open, ensure logout")
                withContext(Dispatchers.IO) {
                    Request.logout()
                }
                PaySettings.isFirstOpen = false
            }

            Logger.info("init user")
            val user = PaySdkCore.fetchUserInfo()

            // The user passed on may be null when the fetch failed.
            withContext(Dispatchers.Main) {
                callback?.onLoginResult(PaySettings.hasRegister, user)
            }
        }
    }

    public suspend fun fetchUserInfo(): User? {
        val url = Request.getBaseUrl() + "/api/v1/user/info"
        val user = suspendCancellableCoroutine<User?> { cont ->
            val req = okhttp3.Request.Builder()
                .url(url)
                .get()
                .build()

            Request.getClient().newCall(req).enqueue(ContinuationCallback(cont))
        }

        // A null user clears userState and isVip but leaves userId and isLogin unchanged.
        if (user != null) {
            PaySdkCore.userState.value = user
            PaySettings.userId = user.id
            PaySettings.isVip = user.isVip
            PaySettings.isLogin = !user.paymentThirdPlatformUserId.isNullOrBlank()
        } else {
            PaySdkCore.userState.value = null
            PaySettings.isVip = false
        }


        return user
    }

    /**
     * Order is the configured token, the cached token, the login key, then a hash of device id
     * plus package name; whatever is found is cached, and a null result is returned as an empty
     * string.
     */
    fun getToken(): String {
        val token = PaySdk.payConfig.deviceToken

        if (!token.isNullOrBlank()) {
            return token
        }

        val cachedToken = PaySettings.deviceToken
        if (!cachedToken.isNullOrBlank()) {
            return cachedToken
        }

        var tk = try {
            PhoneAuthUtils.getLoginKey(PaySdk.context)
        } catch (e: Throwable) {
            Log.e("PaySdk", "baseLibrary getTK error $e")
            AppInfo.hash(DeviceIdHelper.getDeviceId(PaySdk.context) + PaySdk.context.packageName)
        }

        PaySettings.deviceToken = tk

        return tk ?: ""
    }

    suspend fun cancelAccount(): Boolean {
        val url = Request.getBaseUrl() + "/api/v1/user/cancel"

        val resp = suspendCancellableCoroutine<ApiResponse<Any?>?> { cont ->
            val b = okhttp3.Request.Builder().url(url)
            b.get()
            val r = b.build()
            Request.getClient().newCall(r).enqueue(ApiCallback(cont))
        }

        // Only an explicit success flag clears hasRegister; a null response or any other message
        // returns false.
        if (resp?.message?.success == true) {
            PaySettings.hasRegister = false
            return true
        }

        return false
    }
}
