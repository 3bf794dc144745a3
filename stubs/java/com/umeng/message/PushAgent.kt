// Stand-in for the umeng push SDK (com.umeng.message), which no registry here serves: no push server
// is here, so registration hands back this install's device token and no message ever arrives.
package com.umeng.message

import android.content.Context
import com.umeng.message.api.UPushRegisterCallback
import java.util.UUID

open class UmengMessageHandler

open class UmengNotificationClickHandler

class PushAgent private constructor(private val context: Context) {
    private var messageHandler: UmengMessageHandler? = null
    private var notificationClickHandler: UmengNotificationClickHandler? = null
    private var packageListenerEnabled = true

    fun setMessageHandler(handler: UmengMessageHandler?) {
        messageHandler = handler
    }

    fun setNotificationClickHandler(handler: UmengNotificationClickHandler?) {
        notificationClickHandler = handler
    }

    fun setPackageListenerEnable(enable: Boolean) {
        packageListenerEnabled = enable
    }

    /**
     * This answers before register returns, with a token made once and kept in this install's
     * preferences, and onFailure is never called. The real agent gets its token from the push
     * server.
     */
    fun register(callback: UPushRegisterCallback) {
        val prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE)
        val token = prefs.getString("device_token", null)
            ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("device_token", it).apply() }
        callback.onSuccess(token)
    }

    companion object {
        private var instance: PushAgent? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context) = instance ?: PushAgent(context.applicationContext ?: context).also { instance = it }
    }
}
