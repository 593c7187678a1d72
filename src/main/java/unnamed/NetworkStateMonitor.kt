/*
 * Reports whether any network currently offers internet. Construction registers a callback for
 * internet-capable networks. Each available or lost event recomputes availability across all
 * networks and pushes the result to the listener. isRunning answers the same question on demand,
 * and the callback stays registered from construction until shutdown.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal class NetworkStateMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: ShutdownController.Listener,
) : ShutdownController {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateAvailability(network, true)
        }

        override fun onLost(network: Network) {
            updateAvailability(network, false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback,
        )
    }

    /**
     * Null capabilities, for example on a network that is already gone, count as no internet.
     */
    private fun hasInternetCapability(network: Network): Boolean =
        connectivityManager.getNetworkCapabilities(network)
            ?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET,
            ) ?: false

    // The changed network may not report its new state yet, so its availability is taken from the callback.
    private fun updateAvailability(network: Network, isNetworkAvailable: Boolean) {
        // One network with internet is enough. Losing Wi-Fi while cellular still has internet
        // still reports true.
        val isAvailable = connectivityManager.allNetworks.any { activeNetwork ->
            if (activeNetwork == network) {
                isNetworkAvailable
            } else {
                hasInternetCapability(activeNetwork)
            }
        }
        listener.onChanged(isAvailable)
    }

    override fun isRunning(): Boolean {
        return connectivityManager.allNetworks.any { network ->
            hasInternetCapability(network)
        }
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
