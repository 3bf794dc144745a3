/*
 * Initializes the Umeng SDK with the given key, channel and message secret, then configures its
 * push agent: package listening off, registration with PushRegisterCallback, and click and message
 * handlers. start runs these steps in order, so the push agent is only configured after
 * UMConfigure.init has been called.
 */
package com.tools.pay

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import payment.core.PayAction

/**
 * 推送设置 - 初始化友盟推送并注册回调
 */
internal class PushSetupCoroutine(
    private val context: Context,
    private val pushAppKey: String,
    private val pushChannel: String,
    private val messageSecret: String
) {

    internal var listener: PayAction? = null

    fun start() {
        // 初始化友盟
        UMConfigure.init(
            context,
            pushAppKey,
            pushChannel,
            UMConfigure.DEVICE_TYPE_PHONE,
            messageSecret
        )

        PushAgent.getInstance(context).setPackageListenerEnable(false)
        PushAgent.getInstance(context).register(PushRegisterCallback())
        PushAgent.getInstance(context).setNotificationClickHandler(PushClickHandler(null))
        PushAgent.getInstance(context).setMessageHandler(PushMessageHandler(null))
    }
}
