/*
 * Acts as the single entry point of a payment SDK: init keeps the application context and config,
 * loads every payment channel singleton named in the app's manifest metadata, registers it, and
 * starts core initialization when the network check passes. Login and pay look up a registered
 * channel by its integer code and hand the work to it. Pay shows a waiting dialog that PayCallback
 * or onPayFailed later dismisses, and both paths share the currentDialog field. The query methods
 * turn asynchronous OkHttp calls into suspend functions that resume with null or an empty list on
 * failure. Call init first, because context is lateinit.
 */
package com.tools.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.billing.api.ApiResponse
import app.billing.api.StopTimeInfo
import app.billing.channel.AuthRequest
import app.billing.channel.PayChannel
import app.billing.channel.PayRequest
import app.billing.channel.PayCallback as ChannelPayCallback
import device.DeviceIdHelper
import app.billing.log.Logger
import app.billing.model.PackageSignInfo
import app.billing.model.PkgConfig
import app.billing.model.Sku
import app.billing.model.SubscribeInfo
import app.billing.model.SubscribeRecord
import app.billing.push.PushClient
import com.google.gson.reflect.TypeToken
import com.tools.pay.net.Request
import com.tools.pay.ui.SubInfo
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import payment.core.ConfirmDialog
import payment.core.EventReporter
import payment.core.LoadingDialog
import payment.core.LoginCallback
import payment.core.NetworkChecker
import payment.core.PackageUtils
import payment.core.PayConfig
import payment.core.PaymentListener
import payment.core.PlatformRegistry
import payment.core.toRequestBody

/**
 * The object keeps a Context in a static field, and init stores the application context there
 * rather than the one passed in, which is why the lint warning is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object PaySdk {

    /**
     * Only init sets this field. The payConfig getter falls back to a default PayConfig while it
     * is null, but the dialog helpers read this field directly, so before init they skip the
     * uiBridge hooks.
     */
    private var _payConfig: PayConfig? = null

    //当前登录状态，表现为一个流。
    //可对此对象进行collectLatest监听，在主线程更新界面
    val userStateFlow = PaySdkCore.userState

    /**
     * Shared by showWaitingDialog and dismissWaitingDialog. Reusing it stops repeated shows from
     * stacking dialogs, and resetting it to null on dismiss makes the next show build one for the
     * activity current at that time.
     */
    private var currentDialog: LoadingDialog? = null

    /**
     * Visible to Java as context(). Reading it before init throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("context")
    lateinit var context: Context
        private set

/***************************** 初始化部分 ****************************/

    fun init(context: Context, payConfig: PayConfig, initListener: LoginCallback?) {
        // Holding the application context keeps the singleton from retaining an Activity.
        this.context = context.applicationContext
        //是否开启日志打印
        Logger.enabled = payConfig.logEnable

        this._payConfig = payConfig

        // 根据 meta 自动注册平台
        try {
            // Scans every metadata entry of the app's own manifest. An entry whose value equals
            // "PAY_PLATFORM" names, through its key, a fully qualified class to load.
            val pm = context.packageManager
            val info = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val metaData = info.metaData
            if (metaData != null) {
                for (k in metaData.keySet()) {
                    if ("PAY_PLATFORM" == metaData.get(k)) {
                        try {
                            //通过反射获取平台类的INSTANCE单例
                            val clz = Class.forName(k)
                            // A Kotlin object exposes its singleton as the static INSTANCE field,
                            // so f.get(null) needs no receiver.
                            val f = clz.getField("INSTANCE")
                            // A loaded class that is not a PayChannel gives null and is skipped.
                            val platform = f.get(null) as? PayChannel
                            if (platform != null) {
                                platform.register(context)
                                // Stored under platform.key, the same code that login and pay look
                                // up. A later entry with an equal key replaces the earlier one.
                                PlatformRegistry.platforms[platform.key] = platform
                            }
                        } catch (t: Throwable) {
                            // A failure in one entry is printed, and the loop goes on with the
                            // remaining keys.
                            t.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // If the application info lookup fails, no platforms are registered, but init still
            // continues to the network step.
            e.printStackTrace()
        }

        Logger.log("register platforms ${PlatformRegistry.platforms}")

        // Core initialization, and so initListener, runs only when the network check passes; with
        // no network this method never invokes the listener.
        if (NetworkChecker.check(context)) {
            PaySdkCore.initialize(initListener)
            if (payConfig.initAntiFraud) {
                // Anti-fraud push registration sends the device id together with the current
                // token.
                val deviceId = DeviceIdHelper.getDeviceId(context)
                PushClient.instance.register(context, deviceId, token)
            }
        }

        payConfig.pushConfig
        return
    }

    /***************************** 通用信息获取 ****************************/

    @get:JvmName("payConfig")
    val payConfig: PayConfig
        get() = _payConfig ?: PayConfig()

    /**
     * Delegates to PaySdkCore on every read, so it follows the current session.
     */
    @get:JvmName("token")
    val token
    get() = PaySdkCore.getToken()

    //获取userId，没有时使用token
    @get:JvmName("userId")
    val userId
    get() = cachedUserId ?: token

    /**
     * Prefers the id from the live user state and falls back to the value persisted in PaySettings
     * when no state is loaded.
     */
    @get:JvmName("cachedUserId")
    val cachedUserId
    get() = PaySdkCore.userState.value?.id ?: PaySettings.userId

    /**
     * With live state, logged in means a non-blank paymentThirdPlatformUserId: a user whose
     * paymentThirdPlatformUserId is "" counts as logged out even though the state is not null.
     * Without live state, the persisted flag decides.
     */
    @get:JvmName("isLoggedIn")
    val isLoggedIn
    get() = if (PaySdkCore.userState.value != null) !PaySdkCore.userState.value?.paymentThirdPlatformUserId.isNullOrBlank() else PaySettings.isLogin

    /**
     * Maps a channel code to the package of the app that the channel needs, then asks
     * PackageUtils. Codes with no mapping return false without any lookup; for example 8 has a
     * name in getChannelName but gets false here.
     */
    fun isChannelInstalled(payChannel: Int): Boolean {
        var packageName = when (payChannel) {
            1 -> "com.eg.android.AlipayGphone"
            0 -> "com.tencent.mm"
            5 -> "com.huawei.hwid"
            7 -> "com.hihonor.id"
            else -> ""
        }

        if (packageName.isEmpty()) {
            return false
        } else return PackageUtils.isAppInstalled(context, packageName)
    }

    /**
     * 获取渠道名称
     */
    fun getChannelName(payChannel: Int): String {
        // Unknown codes give an empty string, which ends up inside the not-installed message that
        // PayCallback builds for code -10.
        return when (payChannel) {
            0 -> context.getString(R.string.pay_sdk_wx_app)
            1 -> context.getString(R.string.pay_sdk_alipay_app)
            5 -> context.getString(R.string.pay_sdk_huawei_pay)
            8 -> context.getString(R.string.pay_sdk_xiaomi_pay)
            7 -> context.getString(R.string.pay_sdk_honor_pay)
            else -> ""
        }
    }

    /***************************** 登录与用户信息获取 ****************************/

    /**
     *  进行登录操作
     *  @param authInfo 登录信息
     *  @param payChannel 登录所需的渠道
     *  @param listener 登录结果回调
     *  @return void
     */
    fun login(authInfo: AuthRequest, payChannel: Int, listener: PaymentListener?) {
        // payChannel is the registry key that init set from each platform's key.
        val payPlatform = PlatformRegistry.platforms[payChannel]
        if (payPlatform == null) {
            Logger.log("not support login, payChannel=$payChannel")
            // An unregistered channel reports -99 to the listener and returns without calling any
            // platform.
            listener?.onError(-99, "", context.getString(R.string.pay_sdk_not_support_login))
            return
        }

        payPlatform.login(authInfo, listener)
    }

    /**
     * 获取用户信息
     */
    suspend fun getUserProfile() = PaySdkCore.fetchUserInfo()


    /**
     * 注销用户账号
     */
    suspend fun unregister() = PaySdkCore.cancelAccount()

    /***************************** 商品信息 ****************************/

    /**
     * 获取商品列表信息
     * @param page 分组
     * @param autoQueryThirdSku 是否直接获取对应支付渠道的商品信息
     */
    suspend fun getSkuList(page: String? = null, autoQueryThirdSku: Boolean = false) =
        PaySdkCore.querySkuList(page, autoQueryThirdSku)

    /**
     * 获取从服务器配置的信息
     */
    suspend fun getSkuConfig() = suspendCancellableCoroutine<PkgConfig?> { cont ->
        val request: okhttp3.Request = okhttp3.Request.Builder()
            .url(Request.getBaseUrl() + "/api/v1/sku/config")
            .get()
            .build()
        // OkHttp runs the callback on its own thread, and the coroutine resumes from there. A
        // transport failure resumes with null instead of throwing.
        Request.getClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cont.resume(null)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A body that cannot be parsed as PkgConfig also resumes with null, so callers
                    // cannot tell a parse failure from a network failure.
                    val data = GsonProvider.gson.fromJson(response.body?.string(), PkgConfig::class.java)
                    cont.resume(data)
                } catch (e: java.lang.Exception) {
                    cont.resume(null)
                }
            }
        })
    }

    /**
     * 发起支付操作
     * @param activity 当前界面，可为空
     * @param sku 商品
     * @param customData 自定义数据
     * @param paySuccess 支付成功回调
     * @param payFail 支付失败回调
    */
    fun pay(activity: Activity?,
            sku: Sku,
            customData: Map<String, Any>? = null,
            paySuccess: ((Sku) -> Unit)? = null,
            payFail: ((Sku, code: Int, message: String) -> Unit)? = null) {
        Logger.log("pay $sku")
        //根据渠道，获取对应的支付方式
        val payPlatform = PlatformRegistry.platforms[sku.payChannel]
        // An unknown channel fails before the waiting dialog is shown.
        if (payPlatform == null) {
            Logger.log("not support pay channel " + sku.payChannel)
            onPayFailed(activity, sku, -1, context.getString(R.string.pay_sdk_not_support), payFail)
            return
        }

        // The dialog shown here is closed by PayCallback.onSuccess or, on failure, by onPayFailed.
        showWaitingDialog(activity)

        // The caller's lambdas are wrapped in PayCallback, so the SDK updates user state and the
        // dialog before forwarding the result.
        payPlatform.pay(
            PayRequest(activity, sku, customData),
            PayCallback(activity, paySuccess, sku, payFail))

    }


    fun openSubscribePage(context: Context, payChannels: IntArray) {
        val intent = Intent(context, SubInfo::class.java)
        // SubInfo receives the allowed channel codes as the "channels" int array extra.
        intent.putExtra("channels", payChannels)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /*********************** 订阅查询 ***************************/

    /**
     *  判断是否已过期
     */
    @JvmName("isVipExpired")
    suspend fun isVipExpired(): Boolean {
        val r = suspendCancellableCoroutine<ApiResponse<StopTimeInfo>> { cont ->
            val url = Request.getBaseUrl() + "/api/v1/vip/stop/time"
            val requestBuilder = okhttp3.Request.Builder().url(url)

            // The endpoint takes a POST, so an empty map is sent as the body.
            requestBuilder.post(emptyMap<String, Any?>().toRequestBody())

            val request: okhttp3.Request = requestBuilder.build()
            Request.getClient().newCall(request).enqueue(cont.toResponseCallback())
        }
        // Only an explicit isExpired of true counts. A null response, null data or null flag
        // returns false.
        return r?.data?.isExpired == true
    }

    @JvmName("logout")
    suspend fun logout(): Boolean {
        return PaySdkCore.logout()
    }


    /**
     * 获取订阅相关信息
     * @param payChannel 支付渠道，可为空
     * */
    suspend fun querySubscription(payChannel: Int? = null): SubscribeInfo? {
        // A null payChannel is passed through unchanged to Request.getSubscribeInfo.
        return Request.getSubscribeInfo(payChannel)
    }


    /**
     * 获取包名信息和是否签约的状态
    */
    suspend fun getSignInfo() = suspendCancellableCoroutine<List<PackageSignInfo>> { cont ->
        val params = listOf(mapOf("pkg" to context.packageName, "token" to PaySdkCore.getToken()))
        // The body is a JSON array with one object that carries this app's package name and the
        // current token.
        val request: okhttp3.Request = okhttp3.Request.Builder()
            .url(Request.getBaseUrl() + "/api/v1/user/sign/info")
            .post(GsonProvider.gson.toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        Request.getClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network failure resumes with an empty list rather than throwing.
                cont.resume(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A TypeToken supplies the element type, which generic erasure would otherwise
                    // lose when Gson builds the list.
                    val data = GsonProvider.gson.fromJson<List<PackageSignInfo>>(response.body?.string(), object : TypeToken<List<PackageSignInfo?>?>() {}.type)
                    cont.resume(data)
                } catch (e: java.lang.Exception) {
                    cont.resume(emptyList())
                }
            }
        })
    }


    @JvmName("isSigned")
    suspend fun isSigned(): Boolean {
        // True as soon as any entry has isSign set. The empty list returned on failure gives
        // false.
        val arr = getSignInfo()
        return arr?.find { it.isSign } != null
    }

    /**
     * 获取订阅记录
    */
    suspend fun listSubscribeRecords() = suspendCancellableCoroutine<List<SubscribeRecord>> { cont ->
        val requestBuilder = okhttp3.Request.Builder()
            .url(Request.getBaseUrl() + "/api/v1/user/subscribe/record")
            .get()
        val request: okhttp3.Request = requestBuilder.build()
        // Same pattern as getSignInfo: transport or parse failure resumes with an empty list.
        Request.getClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cont.resume(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val data = GsonProvider.gson.fromJson<List<SubscribeRecord>>(response.body?.string(), object : TypeToken<List<SubscribeRecord?>?>() {}.type)
                    cont.resume(data)
                } catch (e: java.lang.Exception) {
                    cont.resume(emptyList())
                }
            }
        })
    }

    /**
    取消自动续费
     */
    suspend fun unsubscribe(payChannel: Int) = suspendCancellableCoroutine<ApiResponse<Boolean>> { cont ->
        val url = Request.getBaseUrl() + "/api/v1/sku/payment/unsubscribe?payChannel=$payChannel"
        // The channel travels as a query parameter, and the POST body is an empty map.
        val requestBuilder = okhttp3.Request.Builder().url(url)

        requestBuilder.post(emptyMap<String, Any?>().toRequestBody())

        val request: okhttp3.Request = requestBuilder.build()
        Request.getClient().newCall(request).enqueue(cont.toResponseCallback())
    }

    /**
     * 订阅退款
     */
    suspend fun refund(payOrderId: String?, channel: Int) = suspendCancellableCoroutine<ApiResponse<String>> { cont ->
        val url = Request.getBaseUrl() + "/api/v1/refund/refundAndFeedback"
        val requestBuilder = okhttp3.Request.Builder().url(url)
        // Only payOrderId and channel come from the caller. The reason, refund option 3,
        // unsign=true and the empty remaining fields are fixed for every refund.
        val params = mapOf(
            "payOrderId" to payOrderId,
            "channel" to channel,
            "reason" to "用户主动退款",
            "refundOptions" to 3,
            "unsign" to true,
            "thirdAppId" to "",
            "complainEventId" to "",
            "feedbackCode" to "",
            "feedbackContent" to "",
            "source" to ""
        )
        requestBuilder.post(params.toRequestBody())

        val request: okhttp3.Request = requestBuilder.build()
        Request.getClient().newCall(request).enqueue(cont.toResponseCallback())
    }

    /****************************** 上报自定义数据 ****************************/
    /**
     *  保存商品的自定义数据
     */
    fun reportCustomData(productId: String?, customData: Map<String, Any?>?) {
        // A null productId is stored under an empty id, since orEmpty replaces null.
        PaySettings.putCustom(productId.orEmpty(), customData)
    }

    /**
     * 查询商品的自定义数据
     */
    fun getCustomData(productId: String?): Map<String, Any>? {
        // Reads the JSON stored under the "k_custom_" key prefix for this product and parses it
        // into a map.
        return GsonProvider.gson.fromJson(PaySettings.prefs.getString("k_custom_$productId", ""),
                object : TypeToken<Map<String, Any>>() {}.type)
    }

    fun clearPrefs() {
        // commit writes synchronously and removes every key in PaySettings' prefs, custom data
        // included.
        PaySettings.prefs.edit().clear().commit()
    }

    /**
     *  支付结果回调处理
     */
    class PayCallback(
        private val activity: Activity?,
        private val paySuccess: ((Sku) -> Unit)?,
        private val sku: Sku,
        private val payFail: ((Sku, code: Int, message: String) -> Unit)?) : ChannelPayCallback {
        /**
         * A message from the channel wins. Only when it is null is the text chosen by code; for
         * example -10 gives the not-installed text with getChannelName(sku.payChannel) filled in.
         */
        override fun onFailed(code: Int, message: String?) {
            val msg = message ?: when (code) {
                -2 -> context.getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                -3 -> context.getString(R.string.pay_sdk_failed_to_pay_no_order)
                -4 -> context.getString(R.string.pay_sdk_failed_to_sign)
                -10 -> context.getString(R.string.pay_sdk_failed_not_install, getChannelName(sku.payChannel))
                else -> context.getString(R.string.pay_sdk_failed_to_pay)
            }
            onPayFailed(activity, sku, code, msg, payFail)
        }

        override fun onSuccess() {
            EventReporter.reportEvent("pay_suc")

            // Marks the user as VIP at once, before the server refresh. When there is no user
            // state, it stays null.
            PaySdkCore.userState.value = PaySdkCore.userState.value?.copy(vip = 1)

            dismissWaitingDialog(activity)
            //支付成功，延迟一秒后刷新用户信息
            MainScope().launch {
                delay(1000)
                getUserProfile()
            }
            //调用方的支付回调
            paySuccess?.invoke(sku)
        }

    }

    /**
     * Generic over the item, so the same path serves any failed item. It dismisses the waiting
     * dialog first, then prefers the callback; with no callback and no activity, the failure is
     * only logged.
     */
    fun <T> onPayFailed(activity: Activity?, item: T, code: Int, message: String, callback: ((T, Int, String) -> Unit)?) {
        Logger.log("pay onPayFailed $code $message")
        dismissWaitingDialog(activity)

        if (callback != null) {
            callback.invoke(item, code, message)
        } else if (activity != null) {
            ConfirmDialog(activity)
                .withMessage(message)
                .addButton(activity.getString(R.string.ok), null)
                .show()
        }
    }

    fun showWaitingDialog(activity: Activity?) {
        if (activity == null) return
        // A configured uiBridge showLoading hook takes the place of the built-in LoadingDialog.
        if (_payConfig?.uiBridge?.showLoading != null) {
            _payConfig?.uiBridge?.showLoading?.invoke(activity)
        } else {
            if (currentDialog == null) {
                currentDialog = LoadingDialog(activity)
            }
            // Guards against calling show on a dialog that is already visible.
            if (currentDialog?.isShowing != true) {
                currentDialog?.show()
            }
        }
    }

    fun dismissWaitingDialog(activity: Activity?) {
        // With a null activity nothing is dismissed; that matches showWaitingDialog, which shows
        // nothing for a null activity.
        if (activity == null) return
        if (_payConfig?.uiBridge?.hideLoading != null) {
            _payConfig?.uiBridge?.hideLoading?.invoke(activity)
        } else {
            // Clearing the field after dismiss makes the next pay build a fresh dialog bound to
            // its own activity.
            currentDialog?.dismiss()
            currentDialog = null
        }
    }

    fun openAlipay() {
        // Opens a fixed deep link with the application context. Any failure, such as no app
        // handling the scheme, is swallowed silently.
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // 应用id
                data = Uri.parse("alipays://platformapi/startapp?appId=20000024")
                // 从非Activity的context启动时需要新任务标志
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (ignored: Throwable) {
        }
    }
}
