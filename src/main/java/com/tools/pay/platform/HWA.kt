/*
 * Wraps the HMS in-app purchase and account sign-in clients in one object used by the pay SDK. A
 * purchase goes purchaseProduct → createPurchaseIntent → onPurchaseIntentReady, which stores a
 * PurchaseCallback in pendingCallback and launches the payment screen. That result comes back
 * through onActivityResult under request code 61001, where it is verified by the server through
 * verifyPurchase and consumed afterwards. Sign-in tries silentSignIn first and falls back to the
 * sign-in screen, whose result arrives under 61002 and is reported to loginCallback. Both
 * callbacks are shared mutable slots: a second purchase or login started before the first returns
 * replaces the stored callback. awaitTask bridges the HMS Task calls into coroutines.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.iap.entity.StartIapActivityResult
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.api.client.Status
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.huawei.R
import com.tools.pay.net.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import payment.core.EventReporter
import payment.core.PaymentListener
import app.result.IntentLauncher
import app.billing.log.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal object HWA {
    /**
     * Becomes true only when an isEnvReady check returns code 0. checkEnvReady short-circuits on
     * it, and onEnvReadyFailure resets it to false.
     */
    internal var envReady = false
    /**
     * Holds the callback of the purchase awaiting its result. onPurchaseIntentReady writes it, and
     * every branch of the 61001 handling sets it back to null, some of them only after a coroutine
     * finishes.
     */
    internal var pendingCallback: PurchaseCallback? = null
    /**
     * Listener for an interactive sign-in started by onSilentSignInFailure; it is read and cleared
     * when the 61002 result arrives.
     */
    internal var loginCallback: PaymentListener? = null
    /**
     * When false, queryOwnedPurchases and queryProductInfo return empty lists, and purchaseProduct
     * and checkEnvReady fail with ClassNotFoundException without touching Iap.
     */
    private var iapClassFound = false

    /**
     * Runs once, on first access to the object, before any member is used; the catch branch logs
     * and leaves the flag false.
     */
    init {
        try {
            iapClassFound = true
        } catch (e: Throwable) {
            iapClassFound = false
            Logger.log("HuaweiIap init check iap support fail, ClassNotFoundException: Didn't find class \"com.huawei.hms.iap.Iap\" ")
        }
    }

    /**
     * Fetches owned purchases of the given priceType and verifies each record with the server,
     * consuming verified consumables. Returns the itemList entries of the verified records. The
     * result is an empty list when the class flag is false, when the query fails or when nothing
     * verifies; failures are logged, not thrown.
     */
    internal suspend fun queryOwnedPurchases(priceType: Int): List<String> {
        if (!iapClassFound) return emptyList()
        val iapClient = Iap.getIapClient(PaySdk.context)
        val callback = OwnedPurchasesReq().apply { this.priceType = priceType }
        // awaitTask wraps the outcome in a Result, so a failed query ends up in onFailure below
        // instead of throwing.
        val tryResult = iapClient.obtainOwnedPurchases(callback).awaitTask()
        val ownedProductIds = mutableListOf<String>()
        if (tryResult.isSuccess) {
            val service = tryResult.getOrNull()
            var purchaseData: List<String> = service?.inAppPurchaseDataList ?: listOf()
            Logger.log("HuaweiIap obtainOwnedPurchases result:\ninAppPurchaseDataList:\n${purchaseData}")
            var signatureList: List<String> = service?.inAppSignature ?: listOf()
            Logger.log("signatureList:\n${signatureList}")
            val placedPurchaseDataList: List<String> = service?.placedInappPurchaseDataList ?: listOf()
            Logger.log("placedPurchaseDataList:\n${placedPurchaseDataList}")
            val placedSignatureList: List<String> = service?.placedInappSignatureList ?: listOf()
            Logger.log("placedSignatureList:\n${placedSignatureList}")
            val customDataList: List<String> = service?.itemList ?: listOf()

            // Non-empty placed-order lists replace the regular data and signature lists, so only
            // one pair of lists is verified per call.
            if (placedPurchaseDataList.isNotEmpty()) {
                purchaseData = placedPurchaseDataList
                signatureList = placedSignatureList
            }
            // An exception stops verification of the remaining records, but the ids already
            // collected are still returned.
            try {
                // Index i of purchaseData pairs with index i of signatureList and itemList. A
                // missing signature becomes an empty string, which verifyPurchase rejects without
                // calling the server.
                purchaseData.forEachIndexed { index, purchaseData ->
                    val signature = signatureList.getOrNull(index) ?: ""
                    Logger.log("HuaweiIap obtainOwnedPurchases start verify, purchaseData=$purchaseData, signature=$signature")
                    val customData = customDataList.getOrNull(index)?.let { PaySdk.getCustomData(it) }
                    Logger.log("HuaweiIap obtainOwnedPurchases customData=$customData")
                    val isVerified = verifyPurchase(purchaseData, signature, customData)
                    Logger.log("HuaweiIap obtainOwnedPurchases verify result=$isVerified")
                    if (isVerified) {
                        // The itemList entry at the same index is what gets returned; when that
                        // index has no entry, nothing is added even though the record verified.
                        customDataList.getOrNull(index)?.let { ownedProductIds.add(it) }
                        // 消耗型商品验证通过后进行消耗
                        if (priceType == 0)
                            consumeConsumable(purchaseData)
                    } else {
                        // Unverified records are reported with their raw data and signature and
                        // are left unconsumed.
                        EventReporter.reportEvent(
                            "pay_hw_owned_not_verify",
                            mapOf("purchaseToken" to purchaseData, "signature" to signature)
                        )
                    }
                }
            } catch (e: Throwable) {
                Logger.log("HuaweiIap queryOwnedSubscriptions verify fail, $e")
            }
        }
        tryResult.onFailure {
            Logger.log("HuaweiIap queryOwnedSubscriptions fail, $it")
        }
        return ownedProductIds
    }

    /**
     * Returns false at once when either string is empty. Otherwise the result is whatever
     * Request.verifyHuaweiPurchase returns for the data, signature and custom data.
     */
    suspend fun verifyPurchase(
        purchaseData: String,
        signature: String,
        customData: Map<String, Any?>?
    ) = kotlin.run {
        if (purchaseData.isEmpty() || signature.isEmpty())
            return@run false

        Request.verifyHuaweiPurchase(purchaseData, signature, customData)
    }

    /**
     * Parses the purchase JSON and consumes it only when kind and purchaseState are both 0. Any
     * exception, a parse error included, is swallowed, and the Result from awaitTask is discarded,
     * so a failed consume leaves no trace.
     */
    suspend fun consumeConsumable(purchaseData: String) {
        try {
            val iapPurchaseData = InAppPurchaseData(purchaseData)
            if (iapPurchaseData.kind == 0 && iapPurchaseData.purchaseState == 0) {
                // The consume request is issued on the IO dispatcher, and the caller suspends
                // until it completes.
                withContext(Dispatchers.IO) {
                    val consumeOwnedPurchaseReq = ConsumeOwnedPurchaseReq()
                    consumeOwnedPurchaseReq.purchaseToken = iapPurchaseData.purchaseToken
                    Iap.getIapClient(PaySdk.context).consumeOwnedPurchase(consumeOwnedPurchaseReq).awaitTask()
                }
            }
        } catch (e: Exception) {
            // 消耗失败时忽略
        }
    }

    /**
     * Coroutines launched from a ComponentActivity are cancelled with its lifecycle. For any other
     * activity a new MainScope is created on each call and is never cancelled here.
     */
    fun getLifecycleScope(activity: Activity): CoroutineScope =
        if (activity is ComponentActivity) {
            activity.lifecycleScope
        } else {
            MainScope()
        }

    /**
     * Handles the two request codes this object uses: 61001 for purchases started by
     * onPurchaseIntentReady and 61002 for sign-in started by onSilentSignInFailure. Null data is
     * dropped without calling or clearing either callback, and other request codes are ignored.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) return
        when (requestCode) {
            // 购买请求
            61001 -> {
                // 获取支付结果信息
                val result = Iap.getIapClient(PaySdk.context).parsePurchaseResultInfoFromIntent(data)
                Logger.log("HuaweiIap purchaseResult returnCode=${result.returnCode}")
                // For return code 0 the result is reported from a coroutine and the method returns
                // early. So the pendingCallback = null after this when runs only for branches that
                // report synchronously.
                when (result.returnCode) {
                    0 -> {
                        Logger.log("returnCode=0，支付成功")
                        // Missing fields become empty strings, which makes verifyPurchase return
                        // false.
                        val inAppPurchaseData = result.inAppPurchaseData.orEmpty()
                        Logger.log("HuaweiIap purchaseResult inAppPurchaseData:\n${inAppPurchaseData}")
                        val inAppPurchaseDataSignature = result.inAppDataSignature.orEmpty()
                        Logger.log("HuaweiIap purchaseResult inAppPurchaseDataSignature:\n${inAppPurchaseDataSignature}")
                        getLifecycleScope(activity).launch {
                            // Verification sends the extraData kept in pendingCallback, which is
                            // the map built in purchaseProduct, including userId.
                            val isVerified = verifyPurchase(
                                inAppPurchaseData,
                                inAppPurchaseDataSignature,
                                pendingCallback?.extraData
                            )
                            if (isVerified) {
                                pendingCallback?.onResult(Result.success(true))
                                pendingCallback = null
                                // Success is reported before the consume, and only a verified
                                // purchase is consumed.
                                consumeConsumable(inAppPurchaseData)
                            } else {
                                EventReporter.reportEvent(
                                    "pay_hw_fail_not_verify",
                                    mapOf(
                                        "purchaseToken" to inAppPurchaseData,
                                        "signature" to inAppPurchaseDataSignature
                                    )
                                )
                                // A purchase that fails verification reaches the caller as an
                                // IapApiException with status code -1.
                                pendingCallback?.onResult(
                                    Result.failure(
                                        IapApiException(
                                            Status(-1, "purchase data not verify")
                                        )
                                    )
                                )
                                pendingCallback = null
                            }
                        }
                        return
                    }
                    -1,
                    1
                    -> {
                        // 支付失败，查询消耗型商品是否需要补发货
                        Logger.log("支付失败，查询消耗型商品是否需要补发货")
                        // For consumables a failed return is checked again by querying owned
                        // consumables; any verified entry turns it into a success. Other price
                        // types get a plain failure with the returned code and message.
                        if (pendingCallback?.priceType == 0) {
                            getLifecycleScope(activity).launch {
                                // queryOwnedPurchases(0) also consumes what it verifies, so a
                                // non-empty list here means at least one record verified and had
                                // an itemList entry.
                                if (queryOwnedPurchases(0).isNotEmpty()) {
                                    pendingCallback?.onResult(Result.success(true))
                                } else {
                                    pendingCallback?.onResult(
                                        Result.failure(
                                            IapApiException(
                                                Status(-1, "already owned product, but query purchase failed")
                                            )
                                        )
                                    )
                                }
                                pendingCallback = null
                            }
                            // Returning here keeps the final pendingCallback = null from clearing
                            // the callback before the coroutine has used it.
                            return
                        }
                        pendingCallback?.onResult(
                            Result.failure(
                                IapApiException(
                                    Status(
                                        result.returnCode,
                                        result.errMsg
                                    )
                                )
                            )
                        )
                    }
                    // For priceType 2 or 0, code 60051 starts a background query of owned
                    // purchases, and a non-empty result refreshes the user profile. The callback
                    // still gets a 60051 failure at once, without waiting for that query.
                    60051 -> {
                        // 已经购买了该商品，不能再次购买
                        Logger.log("已经购买了该商品，不能再次购买")
                        // 消耗型或订阅型商品，主动查询已拥有的商品
                        if (pendingCallback?.priceType == 2 || pendingCallback?.priceType == 0) {
                            getLifecycleScope(activity).launch {
                                // Falls back to priceType 2 if pendingCallback is already null
                                // when this line runs.
                                val ownedProducts = queryOwnedPurchases(pendingCallback?.priceType ?: 2)
                                Logger.log("已经拥有的商品 $ownedProducts")
                                if (ownedProducts.isNotEmpty()) {
                                    PaySdk.getUserProfile()
                                }
                            }
                        }
                        pendingCallback?.onResult(
                            Result.failure(
                                IapApiException(
                                    Status(
                                        60051,
                                        result.errMsg
                                    )
                                )
                            )
                        )
                    }
                    else -> {
                        pendingCallback?.onResult(
                            Result.failure(
                                IapApiException(
                                    Status(
                                        result.returnCode,
                                        result.errMsg
                                    )
                                )
                            )
                        )
                    }
                }
                // Clears the slot for the branches that report synchronously; the coroutine
                // branches returned earlier and clear it themselves.
                pendingCallback = null
            }
            // 登录请求
            61002 -> {
                // resultCode 0 is Activity.RESULT_CANCELED. The listener gets error code -2 with
                // the localized cancel text, and no auth result is parsed.
                if (resultCode == 0) {
                    Logger.log("huawei onActivityResult resultCode = Activity.RESULT_CANCELED")
                    loginCallback?.onError(
                        -2,
                        "",
                        PaySdk.context.getString(R.string.pay_sdk_login_cancel)
                    )
                    loginCallback = null
                    return
                }
                val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data)
                if (authAccountTask.isSuccessful) {
                    val authAccount = authAccountTask.result
                    Logger.log("huawei onActivityResult authAccount=$authAccount")
                    // loginCallback is cleared only after PayAuth.login finishes, so a second sign-in
                    // started meanwhile could be cleared here.
                    getLifecycleScope(activity).launch {
                        // Passes login type 5, the authorization code and loginCallback as
                        // listener on to PayAuth.login.
                        PayAuth.login(
                            5,
                            authAccount.authorizationCode.orEmpty(),
                            null,
                            loginCallback
                        )
                        loginCallback = null
                    }
                } else {
                    // The listener gets the ApiException status code, or -1 for any other
                    // exception type, with the exception message or an empty string.
                    val exception = authAccountTask.exception
                    Logger.log("huawei onActivityResult parseAuthResult fail ($exception)")
                    loginCallback?.onError(
                        (exception as? ApiException)?.statusCode ?: -1,
                        "",
                        exception?.message ?: ""
                    )
                    loginCallback = null
                }
            }
        }
    }

    /**
     * Turns an HMS Task into a suspending call that resumes with Result.success or Result.failure
     * instead of throwing. The isActive checks skip resuming after cancellation; cancelling
     * neither removes the listeners nor cancels the Task.
     */
    suspend fun <T> Task<T>.awaitTask(): Result<T> = suspendCancellableCoroutine { cont ->
        this
            .addOnSuccessListener {
                if (cont.isActive)
                    cont.resume(Result.success(it))
            }.addOnFailureListener {
                if (cont.isActive)
                    cont.resume(Result.failure(it))
            }
    }

    /**
     * 获取商品详情
     *
     * @param priceType
     *  * 消耗型 0
     *  * 非消耗型 1
     *  * 订阅 2
     *
     */
    internal suspend fun queryProductInfo(priceType: Int, productIdList: List<String>): List<ProductInfo> =
        kotlin.run {
            // A missing class flag and a failed query both yield an empty list, so callers cannot
            // tell an error from a query with no products.
            if (!iapClassFound) return@run emptyList()
            val iapClient = Iap.getIapClient(PaySdk.context)
            val req = ProductInfoReq()
            // priceType: 0：消耗型商品，1：非消耗型商品，2：订阅型商品
            req.priceType = priceType
            // 设置商品ID列表
            req.productIds = productIdList

            // 调用obtainProductInfo接口获取商品详情
            val tryResult = iapClient.obtainProductInfo(req).awaitTask()
            tryResult.onFailure {
                Logger.log("HuaweiIap productIds=${productIdList} querySubProducts fail, $it")
            }

            return@run tryResult.getOrNull()?.productInfoList ?: emptyList()
        }

    /**
     * Stores the callback in pendingCallback before launching, because the result handler reads it
     * from there. Tries IntentLauncher first; when that returns false, it falls back to
     * startResolutionForResult under request code 61001. If that throws, the slot is cleared and
     * the error goes to the callback.
     */
    private fun onPurchaseIntentReady(
        activity: Activity,
        callback: (Result<Boolean>) -> Unit,
        productId: String,
        priceType: Int,
        customData: Map<String, Any?>,
        result: PurchaseIntentResult
    ) {
        pendingCallback = object : PurchaseCallback(productId, priceType, customData) {
            override fun onResult(result: Result<Boolean>) {
                callback(result)
            }
        }
        if (!IntentLauncher.launchForResult(
                activity,
                result.status?.resolutionIntent,
                result.status?.resolution,
                { activityResult: ActivityResult ->
                    onActivityResult(activity, 61001, activityResult.resultCode, activityResult.data)
                }
            )) {
            try {
                result.status?.startResolutionForResult(
                    activity,
                    61001
                )
            } catch (e: Exception) {
                pendingCallback = null
                callback(Result.failure(e))
            }
        }
    }

    /**
     * A silent sign-in that succeeds goes straight to PayAuth.login with the authorization code;
     * loginCallback is neither set nor used on this path.
     */
    private fun onSilentSignInSuccess(activity: Activity, callback: PaymentListener?, result: AuthAccount) {
        Logger.log("huawei silentSignIn success")
        getLifecycleScope(activity).launch {
            val authorizationCode = result.authorizationCode.orEmpty()
            PayAuth.login(
                5,
                authorizationCode,
                null,
                callback
            )
        }
    }

    /**
     * Only an ApiException leads to the interactive sign-in screen. Any other exception is only
     * logged, and the listener, which already got onStart, receives no further call here.
     */
    private fun onSilentSignInFailure(
        callback: PaymentListener?,
        service: AccountAuthService,
        activity: Activity,
        e: Exception
    ) {
        Logger.log("huawei silentSignIn fail ($e)")
        if (e is ApiException) {
            Logger.log("start huawei login activity")
            // Stored before launching so the 61002 handler can report to it.
            loginCallback = callback
            val signInIntent = service.signInIntent
            if (!IntentLauncher.launchForResult(
                    activity,
                    signInIntent,
                    null,
                    { activityResult: ActivityResult ->
                        onActivityResult(activity, 61002, activityResult.resultCode, activityResult.data)
                    }
                )) {
                // Fallback when IntentLauncher cannot launch: the sign-in result then has to come
                // in under request code 61002.
                activity.startActivityForResult(
                    signInIntent,
                    61002
                )
            }
        } else {
            Logger.log("fail exception can not login")
        }
    }

    private fun launchIapActivity(activity: Activity, result: StartIapActivityResult?) {
        result?.startActivity(activity)
    }

    /**
     * Carries the priceType and extraData that the 61001 handler reads; productId is only a
     * constructor parameter and is not kept.
     */
    abstract class PurchaseCallback(
        productId: String,
        val priceType: Int,
        val extraData: Map<String, Any?>?
    ) {
        abstract fun onResult(result: Result<Boolean>)
    }

    /**
     * Opens the IAP activity for subscriptions. A failed startIapActivity task has no failure
     * listener, so nothing is reported.
     */
    fun startSubscription(activity: Activity, productId: String?) {
        Iap.getIapClient(PaySdk.context)
            .startIapActivity(StartIapActivityReq().apply {
                // 未传商品 ID 时 type 为 2，否则为 3
                this.type =
                    if (productId.isNullOrBlank()) {
                        2
                    } else {
                        3
                    }
                this.subscribeProductId = productId
            }).addOnSuccessListener { result: StartIapActivityResult? ->
                launchIapActivity(activity, result)
            }
    }

    /**
     * 商品购买
     *
     * @param priceType 支付方式，0-消耗型，1-非消耗型，2-自动续期订阅型
     */
    internal fun purchaseProduct(
        activity: Activity,
        productId: String,
        priceType: Int,
        customData: Map<String, Any?>?,
        callback: (Result<Boolean>) -> Unit
    ) {
        // Without the class flag the callback fails at once and no request is sent.
        if (!iapClassFound) return callback(Result.failure(ClassNotFoundException("ClassNotFoundException: Didn't find class \"com.huawei.hms.iap.Iap\" ")))
        // 创建请求商品下单请求实例
        val req = PurchaseIntentReq().apply {
            this.productId = productId
            // 商品类型
            // 0：消耗型商品；1：非消耗型商品；2：订阅型商品
            this.priceType = priceType
        }
        // userId is put in first, so a userId key in customData overrides it; for example,
        // customData {"a":1} gives {"userId":<id>,"a":1}. The same map is serialized into
        // developerPayload, reported to PaySdk and kept in pendingCallback for verification.
        val customDataMap = mutableMapOf<String, Any?>("userId" to PaySdk.userId)
            .apply {
                customData?.let { putAll(it) }
            }
        req.developerPayload = Request.toJson2(customDataMap)
        PaySdk.reportCustomData(
            productId,
            customDataMap
        )
        // A failure to create the intent goes to onPurchaseFailure and a success to
        // onPurchaseIntentReady; only the success path touches pendingCallback.
        Iap.getIapClient(PaySdk.context)
            .createPurchaseIntent(req)
            .addOnSuccessListener { result: PurchaseIntentResult ->
                onPurchaseIntentReady(
                    activity,
                    callback,
                    productId,
                    priceType,
                    customDataMap,
                    result
                )
            }.addOnFailureListener { e: Exception ->
                onPurchaseFailure(callback, e)
            }
    }

    private fun onPurchaseFailure(callback: (Result<Boolean>) -> Unit, e: Exception) {
        Logger.log("HuaweiIap purchase fail, $e")
        callback(Result.failure(e))
    }

    /**
     * 登录
     */
    internal fun signIn(
        activity: Activity,
        callback: PaymentListener?
    ) {
        // onStart is sent before any HMS call. The authorization code requested below is what both
        // login paths pass on to PayAuth.login.
        callback?.onStart()
        val authParams =
            AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .setMobileNumber()
                .createParams()

        val service: AccountAuthService = AccountAuthManager.getService(activity, authParams)

        // Silent sign-in comes first; on failure the same service is handed on so that its
        // signInIntent can be shown.
        service
            .silentSignIn()
            .addOnSuccessListener { result: AuthAccount ->
                onSilentSignInSuccess(activity, callback, result)
            }.addOnFailureListener { e: Exception ->
                onSilentSignInFailure(callback, service, activity, e)
            }
    }

    /**
     * Acts only on an IapApiException with status 60050. It starts the resolution PendingIntent's
     * sender when there is one, otherwise the resolutionIntent with FLAG_ACTIVITY_NEW_TASK, which
     * is needed because it starts from the application context. Errors while launching are printed
     * and ignored.
     */
    internal fun resolveIapError(error: Throwable) {
        if (error !is IapApiException) return
        val status = error.status
        // 60050：需要用户处理的状态，通过 resolution 拉起处理页面
        if (status.statusCode == 60050) {
            try {
                if (status.resolution != null) {
                    status.resolution?.let {
                        PaySdk.context.startIntentSender(it.intentSender, null, 0, 0, 0)
                    }
                } else if (status.resolutionIntent != null) {
                    status.resolutionIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    PaySdk.context.startActivity(status.resolutionIntent)
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    private fun onEnvReadyResult(
        callback: (Result<Boolean>) -> Unit,
        result: IsEnvReadyResult
    ) {
        // Return code 0 caches readiness in envReady. Other codes become an IapApiException with
        // the returned code and message, without resetting the flag.
        val isEnvReady = if (result.returnCode == 0) {
            envReady = true
            Result.success(true)
        } else {
            Result.failure(
                IapApiException(
                    Status(
                        result.returnCode,
                        result.errMsg
                    )
                )
            )
        }
        Logger.log("HuaweiIap isEnvReady finish, isSupport=$envReady")
        callback(isEnvReady)
    }

    private fun onEnvReadyFailure(
        callback: (Result<Boolean>) -> Unit,
        e: Exception
    ) {
        Logger.log("HuaweiIap isEnvReady fail, $e")
        // Any Task failure resets the cache, so the next checkEnvReady call queries the client
        // again.
        envReady = false
        callback(Result.failure(e))
    }

    /**
     * Answers from the cached flag once it is true. Until a check succeeds, each call queries the
     * IAP client again and reports through onEnvReadyResult or onEnvReadyFailure.
     */
    internal fun checkEnvReady(callback: (Result<Boolean>) -> Unit) {
        if (envReady) {
            callback(Result.success(true))
            return
        }
        if (!iapClassFound) return callback(Result.failure(ClassNotFoundException("ClassNotFoundException: Didn't find class \"com.huawei.hms.iap.Iap\" ")))
        Iap.getIapClient(PaySdk.context).isEnvReady()
            .addOnSuccessListener { result ->
                onEnvReadyResult(callback, result)
            }.addOnFailureListener { e ->
                onEnvReadyFailure(callback, e)
            }
    }
}
