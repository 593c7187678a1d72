/*
 * Whether the app may post notifications (the box sheet asks before it offers the settings): AndroidX's answer.
 */
package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationSettings {
    fun areNotificationsEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
