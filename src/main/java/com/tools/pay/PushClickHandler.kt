/*
 * Holds an optional PayAction but overrides nothing, keeping Umeng's default click handling.
 */
package com.tools.pay

import com.umeng.message.UmengNotificationClickHandler
import payment.core.PayAction

internal class PushClickHandler(
    private val listener: PayAction?
) : UmengNotificationClickHandler()
