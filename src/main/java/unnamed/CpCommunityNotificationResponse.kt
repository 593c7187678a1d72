/*
 * Deserializes a single read flag and, through toModel, copies it unchanged into a
 * CpCommunityNotification model.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.notification.data.response.CpCommunityNotificationResponse")
data class CpCommunityNotificationResponse(
    val read: Boolean,
) {
    fun toModel(): CpCommunityNotification =
        CpCommunityNotification(
            read = read,
        )
}
