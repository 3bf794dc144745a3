/*
 * Passes a sign-in Activity result to HonorIap.onActivityResult as request 61002; activity must be
 * assigned before handleResult is called.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.activity.result.ActivityResult

/**
 * 荣耀登录授权页的 Activity Result 回调，交由 HonorIap.onActivityResult 处理
 */
internal class LoginResultCallback {
    lateinit var activity: Activity

    fun handleResult(activityResult: ActivityResult) {
        HonorIap.onActivityResult(
            activity, 61002,
            activityResult.resultCode, activityResult.data
        )
    }
}
