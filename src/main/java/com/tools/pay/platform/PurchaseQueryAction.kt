/*
 * Lists type 0 owned purchases, verifying and consuming the paid ones.
 */
package com.tools.pay.platform

internal class PurchaseQueryAction() {
    suspend operator fun invoke() {
        HonorIap.queryOwnedPurchases(0)
    }
}
