// Stand-in for Honor in-app purchases (com.hihonor.iap.sdk, Honor IAP SDK), which no registry here
// serves. It answers unpaid: the store is there (checkEnvReady), it sells nothing (no product, no
// order intent: every purchase fails), and the user owns nothing.
package com.hihonor.iap.sdk

import android.content.Context
import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.sdk.bean.ConsumeReq
import com.hihonor.iap.sdk.bean.ConsumeResult
import com.hihonor.iap.sdk.bean.IsEnvReadyResult
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult
import com.hihonor.iap.sdk.bean.ProductInfoReq
import com.hihonor.iap.sdk.bean.ProductInfoResult
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult
import com.hihonor.iap.sdk.tasks.Task

object Iap {
    @JvmStatic
    @JvmOverloads
    fun getIapClient(context: Context, clientId: String? = null, clientSecret: String? = null) = IapClient()
}

class IapClient internal constructor() {
    fun checkEnvReady(): Task<IsEnvReadyResult> = Task.forResult(IsEnvReadyResult(0))

    fun getProductInfo(req: ProductInfoReq): Task<ProductInfoResult> = Task.forResult(ProductInfoResult(emptyList()))

    fun createProductOrderIntent(req: ProductOrderIntentReq): Task<ProductOrderIntentResult> =
        Task.forException(ApiException(-1, "product ${req.productId} is not on sale"))

    fun obtainOwnedPurchases(req: OwnedPurchasesReq): Task<OwnedPurchasesResult> = Task.forResult(OwnedPurchasesResult(emptyList()))

    fun consumeProduct(req: ConsumeReq): Task<ConsumeResult> =
        Task.forException(ApiException(-1, "purchase ${req.purchaseToken} is not owned"))
}
