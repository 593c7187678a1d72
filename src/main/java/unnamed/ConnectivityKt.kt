/*
 * Thin extension wrappers over ConnectivityManager and NetworkCapabilities that forward capability
 * lookups and callback unregistration unchanged.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Yields null when the platform has no capabilities for that network.
 */
fun ConnectivityManager.getNetwork(network: Network?): NetworkCapabilities? {
    return getNetworkCapabilities(network)
}

fun NetworkCapabilities.hasInternetCapability(capability: Int): Boolean {
    return hasCapability(capability)
}

fun ConnectivityManager.unregisterNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) = unregisterNetworkCallback(networkCallback)
