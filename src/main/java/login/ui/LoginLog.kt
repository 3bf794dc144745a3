/*
 * The flag is checked on every call, so a change to isLogPrint takes effect at once.
 */
package login.ui

import android.util.Log
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * The login SDK's log; prints only when PhoneLoginHelper.init was asked to.
 */
object LoginLog {
    @JvmStatic
    fun log(tag: String, msg: String) {
        if (PhoneLoginHelper.isLogPrint) Log.d(tag, msg)
    }
}
