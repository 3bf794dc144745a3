/*
 * Push registration callback whose success and failure methods are both empty, so neither outcome
 * changes anything.
 */
package com.tools.pay

import com.umeng.message.api.UPushRegisterCallback

internal class PushRegisterCallback : UPushRegisterCallback {
    override fun onSuccess(deviceToken: String) {
    }
    override fun onFailure(errCode: String, errDesc: String) {
    }
}
