// Stand-in for Honor in-app purchases (com.hihonor.iap.sdk.utils, Honor IAP SDK), see
// com.hihonor.iap.sdk.Iap: no order page exists, so no answer carries a purchase.
package com.hihonor.iap.sdk.utils

import android.content.Intent
import com.hihonor.iap.sdk.bean.PurchaseResultInfo

object IapUtil {
    @JvmStatic
    fun parsePurchaseResultInfoFromIntent(data: Intent?): PurchaseResultInfo? = null
}
