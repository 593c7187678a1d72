/*
 * Gives the device's active network (null when there is none), for the screens that check the
 * connection before they call the server; NetworkStatus reads it.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class ConnectionProvider(private val application: Application) {

    @Suppress("DEPRECATION")
    fun connection(): NetworkInfo? =
        (application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    // connection under the name the welcome screen's view model calls it by
    fun verifyNetworkState(): NetworkInfo? = connection()
}
