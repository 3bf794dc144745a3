// Stand-in for Honor in-app purchase requests and results (com.hihonor.iap.sdk.bean, Honor IAP SDK),
// see com.hihonor.iap.sdk.Iap.
package com.hihonor.iap.sdk.bean

import android.content.Intent

class IsEnvReadyResult(val returnCode: Int)

class ProductInfoReq {
    var productType = 0
    var productIds: List<String> = emptyList()
}

class ProductInfo(val productId: String = "", val productType: Int = 0, val price: String = "", val microsPrice: Long = 0, val currency: String = "")

class ProductInfoResult(val productInfos: List<ProductInfo>)

class OwnedPurchasesReq {
    var productType = 0
}

class OwnedPurchasesResult(val purchaseList: List<String>)

class ConsumeReq {
    var purchaseToken: String? = null
}

class ConsumeResult

class ProductOrderIntentReq {
    var productId: String? = null
    var productType = 0
    var developerPayload: String? = null
    var needSandboxTest = 0
}

class ProductOrderIntentResult(val intent: Intent?)

/** One purchase as the store describes it (JSON). */
class PurchaseProductInfo(val productId: String = "", val purchaseToken: String = "", val purchaseState: Int = -1)

class PurchaseResultInfo(val returnCode: Int, val purchaseProductInfo: String?)
