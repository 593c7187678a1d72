/*
 * What a received push shows and where its tap leads: NotificationMapper builds it from the push's
 * NotificationPayload (the title with its fallback, the message, the checked image URI); FcmReceiver
 * reads the push type, the partner id and the badge count from the payload through it, and
 * PushLaunchResolver the payload's targets.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.domain.value.PairsFsPushType
import jp.garrator.android.pairs.infra.notification.payload.NotificationPayload

data class DisplayNotificationInfo(
    val title: String,
    val message: String?,
    val imageUri: Uri?,
    val payload: NotificationPayload,
) {
    val type: PairsFsPushType get() = payload.pairsFsPush

    val userRandId: String? get() = payload.userRandId

    val badgeCount: Int get() = payload.badge
}
