/*
 * Acts as the checkEnv callback for starting a purchase. When the check fails, the result is
 * passed to the caller unchanged. When it succeeds, a product order intent is built and handed to
 * the purchase success and failure listeners.
 */
package com.tools.pay.platform

import android.app.Activity
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq
import com.tools.pay.PaySdk

/**
 * 环境检查结果回调：检查通过时创建商品订单意图，否则直接回调检查结果
 */
internal class PurchaseIntentAction(
    private val productId: String,
    private val productType: Int,
    private val activity: Activity,
    private val callback: (Result<Boolean>) -> Unit
) {
    fun onResult(result: Result<Boolean>) {
        // Only success or failure matters here; the Boolean inside a successful result is never
        // read.
        if (result.isSuccess) {
            val productOrderIntentReq = ProductOrderIntentReq().apply {
                this.productId = this@PurchaseIntentAction.productId
                this.productType = this@PurchaseIntentAction.productType
                // The payload is a JSON object holding the package name and the SDK's token and
                // userId, sent along with the order.
                developerPayload = GsonUtil.toJson(
                    mapOf(
                        "pkg" to activity.packageName,
                        "tk" to PaySdk.token,
                        "userId" to PaySdk.userId
                    )
                )
                // The sandbox setting is copied from HonorIap.sandboxEnabled at the moment the
                // request is built.
                needSandboxTest = HonorIap.sandboxEnabled
            }
            HonorIap.iapClient.createProductOrderIntent(productOrderIntentReq).let {
                it.addOnSuccessListener(
                    PurchaseSuccessListener(activity, callback, productId, productType)
                ).addOnFailureListener(
                    PurchaseFailureListener(callback, productType, activity)
                )
            }
        } else {
            callback(result)
        }
    }
}
