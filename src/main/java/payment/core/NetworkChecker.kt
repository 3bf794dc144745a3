/*
 * The check reads the active network info from the connectivity service. A missing service or no
 * active network both count as offline.
 */
package payment.core

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether a network connection is up.
 */
object NetworkChecker {
    @Suppress("DEPRECATION")
    fun check(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
