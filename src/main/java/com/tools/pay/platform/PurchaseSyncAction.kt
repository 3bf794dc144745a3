/*
 * Refreshes user info only when at least one verified type 2 purchase is found.
 */
package com.tools.pay.platform

import com.tools.pay.PaySdk

internal class PurchaseSyncAction() {
    suspend operator fun invoke() {
        val ids = HonorIap.queryOwnedPurchases(2)
        if (ids.isNotEmpty()) {
            PaySdk.refreshUserInfo()
        }
    }
}
