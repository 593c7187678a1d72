/*
 * Builds a snackbar that reports a network error and offers a settings button, and shows it only
 * when no connection is active. make2 reads the connection state once, styles the bar and
 * may resize it. It then wires the button to open airplane mode, Wi-Fi, operator or general
 * settings. show checks connectivity again before showing the bar.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS
import android.provider.Settings.ACTION_NETWORK_OPERATOR_SETTINGS
import android.provider.Settings.ACTION_SETTINGS
import android.provider.Settings.ACTION_WIFI_SETTINGS
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

class NetworkSnackbarFactory(private val application: Application) : SnackbarFactory {
    override fun make2(
        activityContext: Context,
        rootView: View,
        duration: Int,
        shouldChangeHeight: Boolean
    ): Snackbar {
        val applicationContext: Context = application.applicationContext
        val manager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This state is read only once, here, so the button's choice of settings screen follows
        // the network state when the bar was made, not when it is clicked.
        val networkInfo = manager.activeNetworkInfo
        val snackbar = Snackbar.make(rootView,
            applicationContext.getString(R.string.network_error_message),
            duration)
        snackbar.setActionTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
        if (shouldChangeHeight) {
            val snackView = snackbar.view
            // The cast assumes the snackbar view sits in a CoordinatorLayout; any other layout
            // params throw ClassCastException.
            val params = snackView.layoutParams as CoordinatorLayout.LayoutParams
            params.height = applicationContext.resources.getDimensionPixelSize(R.dimen.custom_snack_height)
        }
        snackbar.setAction(
            applicationContext.getString(R.string.general_settings)
        ) { // Opens the settings screen that matches the current network state
            val network: Intent = Intent()
            if (NetworkStatus.isAirplaneModeOn(applicationContext)) {
                network.setAction(ACTION_AIRPLANE_MODE_SETTINGS)
            } else if (NetworkStatus.isMobile(networkInfo) || (networkInfo != null && NetworkStatus.isWifi(networkInfo))) {
                if (networkInfo != null && NetworkStatus.isWifi(networkInfo)) {
                    network.setAction(ACTION_WIFI_SETTINGS)
                } else {
                    network.setAction(ACTION_NETWORK_OPERATOR_SETTINGS)
                }
            } else {
                network.setAction(ACTION_SETTINGS)
            }
            // The activity context starts the settings screen because starting an activity from an
            // application context requires FLAG_ACTIVITY_NEW_TASK.
            activityContext.startActivity(network)
            snackbar.dismiss()
        }
        return snackbar
    }

    override fun show(snackBar: Snackbar) {
        val manager = application.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = manager.activeNetworkInfo
        // Connectivity is read again at show time and does not depend on the state captured in
        // makeSnackbar.
        val isConnectionAvailable = NetworkStatus.isConnected(networkInfo)
        if (isConnectionAvailable) {
            return
        }
        snackBar.show()
    }
}
