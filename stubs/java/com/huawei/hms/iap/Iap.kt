// Stand-in for Huawei in-app purchases (com.huawei.hms.iap, HMS Core IAP), which no registry here
// serves. It answers unpaid: the store is there (isEnvReady), it sells nothing (no product, no
// purchase intent: every purchase fails), and the user owns nothing.
package com.huawei.hms.iap

import android.content.Context
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.iap.entity.StartIapActivityResult
import com.huawei.hms.support.api.client.Status

class IapApiException(status: Status) : ApiException(status)

object Iap {
    @JvmStatic
    fun getIapClient(context: Context) = IapClient()
}

class IapClient internal constructor() {
    /**
     * This always succeeds with return code 0, whereas HMS Core's isEnvReady fails with an
     * IapApiException when, for example, no HUAWEI ID is signed in.
     */
    fun isEnvReady(): Task<IsEnvReadyResult> = Task.forResult(IsEnvReadyResult(0, "success"))

    fun obtainProductInfo(req: ProductInfoReq): Task<ProductInfoResult> = Task.forResult(ProductInfoResult(emptyList()))

    fun createPurchaseIntent(req: PurchaseIntentReq): Task<PurchaseIntentResult> =
        Task.forException(IapApiException(Status(NOT_SOLD, "product ${req.productId} is not on sale")))

    fun parsePurchaseResultInfoFromIntent(data: Intent?) = PurchaseResultInfo(NOT_SOLD, null, null, "payment not completed")

    fun obtainOwnedPurchases(req: OwnedPurchasesReq): Task<OwnedPurchasesResult> = Task.forResult(OwnedPurchasesResult())

    fun consumeOwnedPurchase(req: ConsumeOwnedPurchaseReq): Task<ConsumeOwnedPurchaseResult> =
        Task.forException(IapApiException(Status(NOT_OWNED, "purchase ${req.purchaseToken} is not owned")))

    fun startIapActivity(req: StartIapActivityReq): Task<StartIapActivityResult> = Task.forResult(StartIapActivityResult())

    private companion object {
        const val NOT_SOLD = -1
        const val NOT_OWNED = 60052
    }
}
