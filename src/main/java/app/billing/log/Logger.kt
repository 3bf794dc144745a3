/*
 * Debug and info logging under a single tag. It is gated by a mutable enabled flag that starts
 * false, so nothing prints until some caller sets it.
 */
package app.billing.log

import android.util.Log

/**
 * The pay SDK's log; prints only when PayConfig.logEnable switched it on.
 */
object Logger {
    private const val TAG = "PaySdk"

    var enabled = false

    fun log(msg: String) {
        if (enabled) Log.d(TAG, msg)
    }

    fun info(msg: String) {
        if (enabled) Log.i(TAG, msg)
    }
}
