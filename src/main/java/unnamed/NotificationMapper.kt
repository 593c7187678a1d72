/*
 * Turns a raw notification Bundle into display info. The parser first builds a
 * NotificationPayload, then createNotification adds a fallback title and a checked image URI, and
 * keeps the payload itself for later use.
 */
package unnamed

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import io.agora.rtc.R
import jp.garrator.android.pairs.infra.notification.payload.NotificationPayload

class NotificationMapper(
    private val application: Application,
    private val notificationPayloadConverter: NotificationPayloadParser,
) {
    private fun createNotification(payload: NotificationPayload): DisplayNotificationInfo {
        // A null, empty or whitespace-only title falls back to the app name string resource.
        val title = payload.title?.ifBlank { null } ?: application.getString(R.string.app_name)
        val message = payload.message
        // imageUri stays null unless the URL passes URLUtil.isValidUrl, so Uri.parse only ever
        // sees accepted strings.
        val imageUri = payload.imageUrl?.takeIf { URLUtil.isValidUrl(it) }?.let { Uri.parse(it) }
        return DisplayNotificationInfo(
            title = title,
            message = message,
            imageUri = imageUri,
            payload = payload,
        )
    }

    fun parseNotification(rawPayload: Bundle): DisplayNotificationInfo {
        return notificationPayloadConverter.parse(rawPayload).let(::createNotification)
    }
}
