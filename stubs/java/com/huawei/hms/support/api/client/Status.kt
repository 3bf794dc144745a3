// Stand-in for HMS Core's call status (com.huawei.hms.support.api.client.Status), which no registry
// here serves: a code and a message; the stand-in never offers a page to resolve a status.
package com.huawei.hms.support.api.client

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender

class Status @JvmOverloads constructor(val statusCode: Int, val statusMessage: String? = null) {
    val resolution: PendingIntent? get() = null
    val resolutionIntent: Intent? get() = null
    val isSuccess get() = statusCode == 0

    fun startResolutionForResult(activity: Activity, requestCode: Int) {
        throw IntentSender.SendIntentException("no resolution for status $statusCode: $statusMessage")
    }

    override fun toString() = "Status{statusCode=$statusCode, statusMessage=$statusMessage}"
}
