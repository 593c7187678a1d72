/*
 * The app's notification channels as the local notification scheduler hands them out: a Channel is
 * a notification being built on one channel, set through title, ticker, message and ongoing and
 * finished with build.
 */
package unnamed

import android.app.Notification
import androidx.core.app.NotificationCompat

object NotificationChannels {
    class Channel(private val builder: NotificationCompat.Builder) {
        fun title(title: CharSequence): Channel = apply { builder.setContentTitle(title) }

        fun ticker(ticker: CharSequence): Channel = apply { builder.setTicker(ticker) }

        fun message(message: CharSequence): Channel = apply { builder.setContentText(message) }

        fun ongoing(ongoing: Boolean): Channel = apply { builder.setOngoing(ongoing) }

        fun build(): Notification = builder.build()
    }
}
