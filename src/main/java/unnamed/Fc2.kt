/*
 * NotificationCompat under the names NotificationPoster calls: e is the notification builder and c
 * the big-text style, each one-letter member standing for the builder's or style's own setter that
 * its use calls (b builds the notification).
 */
package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

object Fc2 {
    class e(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
        fun v(icon: Int): e = apply { setSmallIcon(icon) }
        fun B(time: Long): e = apply { setWhen(time) }
        fun h(color: Int): e = apply { setColor(color) }
        fun y(tickerText: CharSequence): e = apply { setTicker(tickerText) }
        fun e(autoCancel: Boolean): e = apply { setAutoCancel(autoCancel) }
        fun t(priority: Int): e = apply { setPriority(priority) }
        fun i(intent: PendingIntent?): e = apply { setContentIntent(intent) }
        fun l(defaults: Int): e = apply { setDefaults(defaults) }
        fun s(ongoing: Boolean): e = apply { setOngoing(ongoing) }
        fun k(title: CharSequence): e = apply { setContentTitle(title) }
        fun u(show: Boolean): e = apply { setShowWhen(show) }
        fun j(text: CharSequence): e = apply { setContentText(text) }
        fun x(style: NotificationCompat.Style): e = apply { setStyle(style) }
        fun b(): Notification = build()
    }

    class c : NotificationCompat.BigTextStyle {
        constructor() : super()

        constructor(builder: NotificationCompat.Builder) : super(builder)

        fun h(text: CharSequence): c = also { it.bigText(text) }
        fun i(text: CharSequence): c = also { it.setSummaryText(text) }
    }
}
