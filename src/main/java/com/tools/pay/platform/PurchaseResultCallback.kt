/*
 * Passes a purchase Activity result to HonorIap.onActivityResult as request 61001; activity must
 * be assigned before handleResult is called.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.activity.result.ActivityResult

internal class PurchaseResultCallback {
    lateinit var activity: Activity

    fun handleResult(activityResult: ActivityResult) {
        HonorIap.onActivityResult(
            activity, 61001,
            activityResult.resultCode, activityResult.data
        )
    }
}
