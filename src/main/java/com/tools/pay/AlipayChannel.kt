/*
 * Connects the payment layer to Alipay for login and for signing a subscription. login fetches
 * auth params from the backend and runs either OpenAuthTask or the blocking AuthTask. pay creates
 * an order on the backend and opens Alipay's sign page through an alipays deep link.
 * pollSubscribeResult later asks the backend whether signing succeeded. The object's shared fields
 * carry state between these steps: signCallback holds the pending pay callback until a launch
 * failure or the poll resolves it, and lifecycleWatcher holds any Application-level lifecycle
 * callback registered for a host that is not a ComponentActivity.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.OpenAuthTask
import com.tools.pay.net.Request
import com.tools.pay.platform.OpenSignPageCoroutine
import app.billing.model.AlipayAuthInfo
import app.billing.model.AuthResult
import payment.core.EventReporter
import payment.core.PaymentListener
import app.billing.channel.AuthRequest
import app.billing.channel.PayCallback
import app.billing.channel.PayChannel
import app.billing.channel.PayRequest
import app.billing.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal object AlipayChannel : PayChannel {

    /**
     * Set by pay before openSignPage runs, and cleared after a failed launch or a finished poll,
     * so only one pending sign flow is tracked at a time.
     */
    var signCallback: PayCallback? = null
    /**
     * Non-null only while a watcher is registered on the Application; each registration first
     * removes the previous watcher.
     */
    var lifecycleWatcher: ActivityLifecycleWatcher? = null

    override fun login(request: AuthRequest, listener: PaymentListener?) {
        val activity = request.activity
        // Rejects an unusable activity before any network call, reporting -99 with the
        // param-failure text.
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_alipay_param_fail))
            return
        }
        listener?.onStart()
        PaySdkCore.getActivityScope(activity).launch {
            val url = Request.getBaseUrl() + "/api/v1/user/ali/auth/param"
            // Bridges OkHttp's async enqueue into the coroutine; BasicResponseCallback resumes it
            // with the parsed AlipayAuthInfo or null.
            val res = suspendCancellableCoroutine<AlipayAuthInfo?> { continuation ->
                val authParamRequest = okhttp3.Request.Builder().url(url).get().build()
                Request.getClient().newCall(authParamRequest).enqueue(BasicResponseCallback(continuation))
            }
            // A null response and a null authInfo both become "", so one emptiness check covers
            // both.
            val authInfo = res?.authInfo ?: ""
            if (authInfo.isEmpty()) {
                listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_alipay_param_fail))
                return@launch
            }
            // The auth string selects the flow: strings containing auth_type=PURE_OAUTH_SDK go
            // through OpenAuthTask and a web URL, and all others go through AuthTask.authV2.
            if (authInfo.contains("auth_type=PURE_OAUTH_SDK")) {
                openAuthTask(activity, authInfo, listener)
            } else {
                // authV2 blocks, so it runs on IO, and the handler is switched back to Main
                // because it calls the listener.
                withContext(Dispatchers.IO) {
                    val resultMap = AuthTask(activity).authV2(authInfo, true)
                    val authResult = AuthResult(resultMap, true)
                    Logger.log("alipay AuthTask authV2 result $authResult")
                    withContext(Dispatchers.Main) { AuthResultHandler(authResult, listener).handle() }
                }
            }
        }
    }

    /**
     * Runs OpenAuthTask with authInfo appended as the query of the auth web URL. Only result 9000
     * with a non-null bundle continues, passing auth_code (or "" if it is absent) to PayAuth.login
     * on the main thread. Every other result reports Alipay's code to the listener with the
     * auth-fail text.
     */
    fun openAuthTask(
        activity: Activity,
        authInfo: String,
        listener: PaymentListener?
    ) = OpenAuthTask(activity).execute("pay_auth", OpenAuthTask.BizType.AccountAuth,
        mapOf("url" to "https://authweb.alipay.com/auth?$authInfo"),{ resultCode: Int, resultMsg: String, bundle: Bundle? ->
            Logger.log("alipay OpenAuthTask result code=$resultCode msg=$resultMsg bundle=$bundle")
            when {
                resultCode == 9000 && bundle != null -> {
                    // 获得authCode
                    val authCode = bundle.getString("auth_code") ?: ""
                    PaySdkCore.getActivityScope(activity).launch(Dispatchers.Main) {
                        PayAuth.login(1, authCode, null, listener)
                    }
                }
                else -> {
                    listener?.onError(
                        resultCode, "", PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail)
                    )
                }
            }
        }, true)




    override fun pay(
        request: PayRequest,
        callback: PayCallback
    ) {
        // Creates the order on the backend first; missing Alipay params fail with -3, and a
        // missing activity fails with -99.
        PaySdkCore.getActivityScope(request.activity).launch {
            val res = Request.createPayment(request.sku.skuId, request.customData)
            val payParam = res?.aliPayParams
            if (res == null || payParam.isNullOrEmpty()) {
                callback.onFailed(-3, null)
                return@launch
            }
            val activity = request.activity
            if (activity == null) {
                callback.onFailed(-99, null)
                return@launch
            }

            // Only the useSdk path requires Alipay to be installed (otherwise -10). Both paths
            // store the callback before opening the page so that its catch block can fail it.
            if (res.useSdk) {
                if (!PaySdk.isChannelInstalled(key)) {
                    callback.onFailed(-10, null)
                    return@launch
                }
                signCallback = callback
                openSignPage(activity, payParam)
            } else {
                signCallback = callback
                PaySdkCore.getActivityScope(activity).launch { openSignPage(activity, payParam) }
            }
        }
    }



    /**
     * Also clears the field, so a repeated call does nothing.
     */
    fun unregisterLifecycleWatcher(activity: Activity) {
        lifecycleWatcher?.let {
            (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(it)
        }
        lifecycleWatcher = null
    }

    fun openSignPage(activity: Activity, payParam: String) {
        // Drops any watcher left from an earlier attempt. A ComponentActivity then detects the
        // return through OpenSignPageCoroutine in its lifecycleScope; any other activity gets a
        // new watcher.
        lifecycleWatcher?.let {
            (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(it)
        }
        lifecycleWatcher = null
        if (activity is ComponentActivity) {
            activity.lifecycleScope.launch { OpenSignPageCoroutine(activity).run() }
        } else {
            lifecycleWatcher = ActivityLifecycleWatcher(activity)
            (activity.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleWatcher)
        }

        // A ready-made alipays startapp link is used unchanged; any other payParam is URL-encoded
        // into the sign_params query of a fixed startapp link.
        val jumpStr = if (payParam.startsWith("alipays://platformapi/startapp")) {
            payParam
        } else {
            "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=${
                Uri.encode(
                    payParam,
                )
            }"
        }
        Logger.log("open alipay sign page\n$jumpStr")
        try {
            val aliIntent = Intent(Intent.ACTION_VIEW, Uri.parse(jumpStr))
            // NEW_TASK is needed because the link is started from the application context, not
            // from the activity.
            aliIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            PaySdk.context.startActivity(aliIntent)
        } catch (e: Exception) {
            signCallback?.onFailed(-1, null)
            signCallback = null
        }
    }

    /**
     * Used as the channel id in isChannelInstalled and getSubscribeInfo.
     */
    override val key: Int get() = 1

    suspend fun AlipayChannel.pollSubscribeResult() {
        var result = false

        Logger.log("next resume happen, start check subscribe info")
        // Up to four checks, each after a one-second wait. For example, if renewalStatus is 1 on
        // the third request, success is reported after about 3 s; four misses give -4.
        for (i in 0..3) {
            delay(1 * 1000L)

            Logger.log("loop check subscribe info, retry count $i")
            // 请求真实签约结果
            val subscribeInfo =
                Request.getSubscribeInfo(key)
            if (subscribeInfo?.renewalStatus == 1) {
                Logger.log("loop check subscribe info, sign success")
                result = true
                break
            }
        }

        Logger.log("loop finish, signResult is $result")
        // Read into a local before reporting; the field is cleared afterwards in both outcomes.
        val callback = signCallback
        if (result) {
            EventReporter.reportEvent("pay_sign_suc")
            callback?.onSuccess()
        } else {
            callback?.onFailed(-4, null)
        }
        signCallback = null
    }
}
