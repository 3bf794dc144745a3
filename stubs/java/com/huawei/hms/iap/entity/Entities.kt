// Stand-in for Huawei in-app purchase requests and results (com.huawei.hms.iap.entity, HMS Core IAP),
// which no registry here serves; see Iap.
package com.huawei.hms.iap.entity

import android.content.Context
import org.json.JSONObject

class IsEnvReadyResult(val returnCode: Int, val errMsg: String?)

class ProductInfoReq {
    var priceType = 0
    var productIds: List<String> = emptyList()
}

class ProductInfo(val productId: String, val priceType: Int, val price: String, val microsPrice: Long, val currency: String)

class ProductInfoResult(val productInfoList: List<ProductInfo>)

class PurchaseIntentReq {
    var productId: String? = null
    var priceType = 0
    var developerPayload: String? = null
}

class PurchaseIntentResult(val status: com.huawei.hms.support.api.client.Status?)

class PurchaseResultInfo(val returnCode: Int, val inAppPurchaseData: String?, val inAppDataSignature: String?, val errMsg: String?)

class OwnedPurchasesReq {
    var priceType = 0
}

class OwnedPurchasesResult {
    val inAppPurchaseDataList: List<String> = emptyList()
    val inAppSignature: List<String> = emptyList()
    val placedInappPurchaseDataList: List<String> = emptyList()
    val placedInappSignatureList: List<String> = emptyList()
    val itemList: List<String> = emptyList()
}

/** One purchase, read from its JSON text. */
class InAppPurchaseData(json: String) {
    private val o = JSONObject(json)
    val kind = o.optInt("kind")
    val purchaseState = o.optInt("purchaseState", -1)
    val purchaseToken: String? = o.optString("purchaseToken", null)
}

class ConsumeOwnedPurchaseReq {
    var purchaseToken: String? = null
}

class ConsumeOwnedPurchaseResult

class StartIapActivityReq {
    var type = 0
    var subscribeProductId: String? = null
}

/** The subscription management page belongs to HMS Core, which is not here: nothing opens. */
class StartIapActivityResult {
    fun startActivity(context: Context) {}
}
