/*
 * Holds an optional PayAction but overrides nothing, keeping Umeng's default message handling.
 */
package com.tools.pay

import com.umeng.message.UmengMessageHandler
import payment.core.PayAction

internal class PushMessageHandler(
    private val listener: PayAction?
) : UmengMessageHandler()
