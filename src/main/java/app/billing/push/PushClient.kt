/*
 * Singleton whose register call records the given token in PaySettings.pushDeviceToken,
 * overwriting any earlier value. instance is built once with the companion, and the private
 * constructor keeps it the only one.
 */
package app.billing.push

import android.content.Context
import com.tools.pay.PaySettings

/**
 * Registers this device for the pay SDK's push under its device id and token (PaySdk does so only
 * when PayConfig.initAntiFraud is on, which App leaves off). It keeps the token the push server
 * knows the device by.
 */
class PushClient private constructor() {

    fun register(context: Context, deviceId: String, token: String) {
        PaySettings.pushDeviceToken = token
    }

    companion object {
        val instance = PushClient()
    }
}
