/*
 * Copies network availability callbacks into the owner's connected flag: true when a network
 * becomes available, false when one is lost, so the flag reflects only the latest callback.
 */
package login.ui

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback(private val owner: NetworkStatus) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        owner.connected = true
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        owner.connected = false
    }
}
