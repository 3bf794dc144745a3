/*
 * Wraps the Honor account and in-app purchase SDKs: sign-in, environment checks, product and
 * owned-purchase queries, and the verify-then-consume step after a purchase. Task-based SDK calls
 * become suspend functions through awaitTask, which returns a Result instead of throwing. Each
 * query first waits on awaitEnvReady, so an environment that is missing or not ready gives an
 * empty list. Activity results come back through onActivityResult, with 61001 for purchases and
 * 61002 for sign-in. A purchase token is always checked with Request.verifyOrder before
 * consumePurchase runs on it.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.support.account.HonorIdSignInManager
import com.hihonor.cloudservice.support.account.request.SignInOptionBuilder
import com.hihonor.cloudservice.support.account.request.SignInOptions
import com.hihonor.cloudservice.support.api.entity.auth.Scope
import com.hihonor.iap.framework.data.ApiException as IapApiException
import com.hihonor.iap.sdk.Iap
import com.hihonor.iap.sdk.IapClient
import com.hihonor.iap.sdk.bean.ConsumeReq
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq
import com.hihonor.iap.sdk.bean.ProductInfo
import com.hihonor.iap.sdk.bean.ProductInfoReq
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import com.hihonor.iap.sdk.tasks.OnFailureListener
import com.hihonor.iap.sdk.tasks.OnSuccessListener
import com.hihonor.iap.sdk.tasks.Task
import com.hihonor.iap.sdk.utils.IapUtil
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.net.Request
import common.EventTracker
import common.LoginCallback
import logging.PayLog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * 荣耀 IAP SDK 调用封装
 */
internal object HonorIap {
    var resultCallback: ((Int, String) -> Unit)? = null
    /**
     * Holds the caller's callback between a sign-in launch and its 61002 result; every branch of
     * that result hands it on or sets it back to null.
     */
    var pendingLoginCallback: LoginCallback? = null
    /**
     * When true, checkEnv reports success at once without touching the SDK.
     */
    var envReady = false

    var clientId = ""
    var clientSecret = ""

    var sandboxEnabled = 0

    /**
     * The lazy block reads clientId and clientSecret only on first access, so both must be
     * assigned before anything touches iapClient; later changes are not picked up.
     */
    val iapClient: IapClient by lazy {
        Iap.getIapClient(PaySdk.context, clientId, clientSecret)
    }

    /**
     * A ComponentActivity gives a lifecycle-bound scope. Any other Activity gets a new MainScope
     * on every call, and nothing here cancels it when the activity ends.
     */
    fun getActivityScope(activity: Activity): kotlinx.coroutines.CoroutineScope {
        return if (activity is ComponentActivity) {
            activity.lifecycleScope
        } else {
            MainScope()
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // 61001 comes from PurchaseResultCallback and 61002 from LoginResultCallback; any other
        // request code is ignored.
        when (requestCode) {
            61001 -> {
                val resultInfo = IapUtil.parsePurchaseResultInfoFromIntent(data)
                PayLog.log("HonorIap purchaseResult resultInfo=$resultInfo")
                // A missing result or unparseable product JSON ends handling silently, with no
                // callback or tracking event.
                resultInfo ?: return
                val productInfo = GsonUtil.fromJson(
                    resultInfo.purchaseProductInfo, PurchaseProductInfo::class.java
                ) ?: return
                val purchaseState = productInfo.purchaseState
                // Only purchaseState 0 goes on to verification; every other state is only logged.
                if (purchaseState == 0) {
                    PayLog.log("HonorIap purchaseState=PAID")
                    getActivityScope(activity).launch {
                        val purchaseToken = productInfo.purchaseToken
                        // Verification comes first, so a token the server rejects is never
                        // consumed and only produces a tracking event.
                        val valid = verifyPurchase(purchaseToken)
                        if (valid) {
                            consumePurchase(purchaseToken)
                        } else {
                            EventTracker.track("pay_hn_fail_not_verify")
                        }
                    }
                }
            }
            61002 -> {
                // A cancelled sign-in reports code -2 with the localized cancel text and clears
                // the pending callback before any parsing.
                if (resultCode == Activity.RESULT_CANCELED) {
                    PayLog.log("huawei onActivityResult resultCode = Activity.RESULT_CANCELED")
                    pendingLoginCallback?.let { cb ->
                        val cancelMsg = PaySdk.context.getString(R.string.pay_sdk_login_cancel)
                        cb.onError(
                            -2,
                            "",
                            cancelMsg
                        )
                    }
                    pendingLoginCallback = null
                    return
                }
                val authHuaweiId = HonorIdSignInManager.parseAuthResultFromIntent(
                    resultCode, data
                )
                if (authHuaweiId.isSuccessful) {
                    val signInHuaweiId = authHuaweiId.result
                    PayLog.log("honor onActivityResult authorizationCode = ${signInHuaweiId.authorizationCode}")
                    // The callback is captured when SignInVerifyAction is built and cleared only
                    // after invoke returns.
                    getActivityScope(activity).launch {
                        SignInVerifyAction(signInHuaweiId, pendingLoginCallback).invoke()
                        pendingLoginCallback = null
                    }
                } else {
                    val exception = authHuaweiId.exception
                    PayLog.log("honor onActivityResult parseAuthResult fail ($exception)")
                    // Only an ApiException supplies a status code; any other failure reports -1.
                    val errCode = if (exception is ApiException) exception.statusCode else -1
                    pendingLoginCallback?.onError(
                        errCode, "", exception?.message ?: ""
                    )
                    pendingLoginCallback = null
                }
            }
        }
    }

    /**
     * 荣耀登录
     */
    fun login(activity: Activity, callback: LoginCallback?) {
        callback?.onStart()
        val signInService = HonorIdSignInManager.getService(
            activity, SignInOptionBuilder(SignInOptions.DEFAULT_AUTH_REQUEST_PARAM)
                .setScope(Scope("https://www.hihonor.com/auth/account/mobile.number"))
                .setEmail()
                .setClientId(clientId)
                .createParams()
        )
        // Silent sign-in is tried first. The failure listener also receives the sign-in service
        // and the activity.
        signInService.silentSignIn().addOnSuccessListener(
            SilentSignInSuccessListener(activity, callback)
        ).addOnFailureListener(
            SilentSignInFailureListener(callback, signInService, activity)
        )
    }

    fun checkEnv(callback: (Result<Boolean>) -> Unit) {
        if (envReady) {
            callback(Result.success(true))
            return
        }
        // Checking for the SDK class by reflection lets a build without the SDK fail through the
        // callback before iapClient is created. Any Throwable is caught, not just
        // ClassNotFoundException.
        try {
            Class.forName("com.hihonor.iap.sdk.Iap")
        } catch (e: Throwable) {
            PayLog.log(
                "checkEnv fail, " +
                        "ClassNotFoundException: Didn't find class \"com.hihonor.iap.sdk.Iap\" "
            )
            callback(Result.failure(e))
            return
        }

        iapClient.checkEnvReady().addOnSuccessListener(EnvCheckSuccessListener(callback))
            .addOnFailureListener(EnvCheckFailureListener(callback))
    }

    suspend fun queryProducts(productType: Int, productIds: List<String>): List<ProductInfo> {
        // An environment that is not ready and a failed query both end in an empty list, so
        // callers cannot tell them apart from a query with no products.
        if (!awaitEnvReady()) return emptyList()
        val productInfoReq = ProductInfoReq().apply {
            this.productType = productType
            this.productIds = productIds
        }
        val productInfoResultOpt = iapClient.getProductInfo(productInfoReq).awaitTask()
        val productInfoException = productInfoResultOpt.exceptionOrNull()
        if (productInfoException is HonorApiException) {
            PayLog.log("HonorIap productIds=$productIds querySubProducts fail, ${productInfoException.errorMessage}")
        }
        return productInfoResultOpt.getOrNull()?.productInfos.orEmpty()
    }

    suspend fun queryOwnedPurchases(productType: Int): List<String> {
        if (!awaitEnvReady()) return emptyList()
        val ownedPurchasesReq = OwnedPurchasesReq().apply {
            this.productType = productType
        }
        // This call uses a client built from the context alone, not the shared iapClient.
        val ownPurchaseResultOpt = Iap.getIapClient(PaySdk.context).obtainOwnedPurchases(ownedPurchasesReq).awaitTask()
        val ids = mutableListOf<String>()
        if (ownPurchaseResultOpt.isSuccess) {
            val ownPurchaseInfo = ownPurchaseResultOpt.getOrNull()
            PayLog.log("HonorIap obtainOwnedPurchases result:\n$ownPurchaseInfo")
            // An exception from parsing, verification or consuming stops the loop; ids gathered
            // before it are still returned.
            runCatching {
                ownPurchaseInfo?.purchaseList.orEmpty().forEach { purchaseStr ->
                    val purchaseInfo = GsonUtil.fromJson(purchaseStr, PurchaseProductInfo::class.java) ?: return@forEach
                    val valid = verifyPurchase(purchaseInfo.purchaseToken)
                    if (!valid) return@forEach
                    // Every verified product id is collected, whatever its type or state.
                    ids += purchaseInfo.productId
                    // Only type 0 purchases in state 0 are consumed, so queryOwnedPurchases(0)
                    // both lists and consumes them.
                    if (productType == 0
                        && purchaseInfo.purchaseState == 0
                    ) {
                        consumePurchase(purchaseInfo.purchaseToken)
                    }
                }
            }
        }
        val ownPurchaseException = ownPurchaseResultOpt.exceptionOrNull()
        if (ownPurchaseException is HonorApiException) {
            PayLog.log("HonorIap queryOwnedSubscriptions fail, ${ownPurchaseException.errorMessage}")
        }
        return ids
    }

    /**
     * Errors are ignored in both forms: thrown exceptions are caught, and a failed Result from
     * awaitTask is dropped.
     */
    suspend fun consumePurchase(purchaseToken: String) {
        try {
            withContext(Dispatchers.IO) {
                val consumeRequest = ConsumeReq().apply {
                    this.purchaseToken = purchaseToken
                }
                iapClient.consumeProduct(consumeRequest).awaitTask()
            }
        } catch (e: Exception) {
            // 消费失败时忽略
        }
    }

    suspend fun verifyPurchase(purchaseToken: String): Boolean {
        // An empty token returns false without contacting the server.
        if (purchaseToken.isEmpty()) return false
        return Request.verifyOrder(
            purchaseToken,
            ""
        )
    }

    class ContinuationSuccessListener<TResult : Any>(
        val continuation: CancellableContinuation<Result<TResult>>
    ) : OnSuccessListener<TResult> {
        override fun onSuccess(result: TResult) {
            // The isActive check drops a callback that comes after the continuation has already
            // been resumed or cancelled.
            if (continuation.isActive) continuation.resume(Result.success(result))
        }
    }
    class ContinuationFailureListener<TResult>(
        val continuation: CancellableContinuation<Result<TResult>>
    ) : OnFailureListener {
        override fun onFailure(e: IapApiException) {
            // The SDK exception is wrapped in HonorApiException so callers can read errorMessage
            // from the failed Result.
            if (continuation.isActive) continuation.resume(Result.failure(HonorApiException(e)))
        }
    }

    /**
     * Turns checkEnv's callback into a Boolean: any failure, including a missing SDK class, gives
     * false.
     */
    suspend fun awaitEnvReady(): Boolean = suspendCancellableCoroutine { continuation ->
        checkEnv {
            if (continuation.isActive) continuation.resume(it.isSuccess)
        }
    }

    /**
     * Resumes with success or a wrapped failure, so callers check the Result instead of catching
     * exceptions.
     */
    suspend fun <TResult : Any> Task<TResult>.awaitTask(): Result<TResult> {
        return suspendCancellableCoroutine { continuation ->
            addOnSuccessListener(ContinuationSuccessListener(continuation))
                .addOnFailureListener(ContinuationFailureListener(continuation))
        }
    }
}
