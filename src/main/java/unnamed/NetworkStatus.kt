/*
 * Reads a network's state: whether it is connected, over mobile data or Wi-Fi, and whether the
 * device is in airplane mode.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings

@Suppress("DEPRECATION")
object NetworkStatus {

    fun isConnected(networkInfo: NetworkInfo?): Boolean = networkInfo?.isConnected == true

    fun isMobile(networkInfo: NetworkInfo?): Boolean = networkInfo?.type == ConnectivityManager.TYPE_MOBILE

    fun isWifi(networkInfo: NetworkInfo?): Boolean = networkInfo?.type == ConnectivityManager.TYPE_WIFI

    fun isAirplaneModeOn(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
}
