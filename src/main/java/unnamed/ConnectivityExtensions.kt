/*
 * Registers a callback that follows the system default network through ConnectivityManager.
 */
package unnamed

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    registerDefaultNetworkCallback(networkCallback)
}
