/*
 * androidx's NotificationCompat under the names that FcmReceiver calls: Builder's one-letter members
 * stand for the builder's own setters (v the small icon, y the ticker, k the title, j the text, e auto
 * cancel, B the time, h the colour, t the priority, f the category; setStyle keeps the chain on this
 * Builder), BigTextStyle's h is bigText; NotificationManagerCompat.c is from(context), which posts them.
 */
package unnamed

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat as AndroidxNotificationCompat
import androidx.core.app.NotificationManagerCompat as AndroidxNotificationManagerCompat

object NotificationCompat {
    class Builder(context: Context, channelId: String) : AndroidxNotificationCompat.Builder(context, channelId) {
        fun v(icon: Int): Builder = apply { setSmallIcon(icon) }
        fun y(tickerText: CharSequence?): Builder = apply { setTicker(tickerText) }
        fun k(title: CharSequence?): Builder = apply { setContentTitle(title) }
        fun j(text: CharSequence?): Builder = apply { setContentText(text) }
        fun e(autoCancel: Boolean): Builder = apply { setAutoCancel(autoCancel) }
        fun B(time: Long): Builder = apply { setWhen(time) }
        fun h(color: Int): Builder = apply { setColor(color) }
        fun t(priority: Int): Builder = apply { setPriority(priority) }
        fun f(category: String?): Builder = apply { setCategory(category) }
        override fun setStyle(style: AndroidxNotificationCompat.Style?): Builder = apply { super.setStyle(style) }
    }

    class BigTextStyle : AndroidxNotificationCompat.BigTextStyle() {
        fun h(text: CharSequence?): BigTextStyle = also { it.bigText(text) }
    }
}

class NotificationManagerCompat private constructor(private val manager: AndroidxNotificationManagerCompat) {
    fun notify(tag: String?, id: Int, notification: Notification) = manager.notify(tag, id, notification)

    companion object {
        fun c(context: Context): NotificationManagerCompat =
            NotificationManagerCompat(AndroidxNotificationManagerCompat.from(context))
    }
}
