/*
 * The notifications of the app's support (its answers to a user's inquiry): initialize, which Pairs
 * calls at start beside the common channel, creates their notification channel (Android 8.0 and
 * up), named by the support strings.
 */
package unnamed

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import jp.garrator.android.pairs.R

class SupportNotificationManager(private val application: Application) {

    fun initialize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                application.getString(R.string.support_title),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply { description = application.getString(R.string.support_description) }
            (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }
    }

    companion object {
        const val CHANNEL_ID = "support"
    }
}
