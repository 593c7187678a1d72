/*
 * Decodes a favorite entry whose JSON uses snake_case keys, and converts it into a PartnerDetail.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.CategorizedRoomListProvider.FavoriteContent as PartnerDetail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.japan.data.FavoriteResponse")
data class FavoriteResponse(
    @SerialName(value = "created_at")
    val createdAt: String,
    @SerialName(value = "latest_message")
    val latestMessage: List<MessageResponse>,
    @SerialName(value = "message_expired_at")
    val messageExpiredAt: String,
    val partner: ApiResponse2,
) {
    /**
     * createdAt goes through parseZonedDateTime, while messageExpiredAt goes through
     * parseZonedDateTimeOrNull. Each latest message is mapped in turn, keeping the list order.
     */
    fun toPartnerDetail(): PartnerDetail =
        PartnerDetail(
            partner = partner.toDetailPartner(),
            createdAt = parseZonedDateTime(createdAt),
            latestMessage = latestMessage.map { it.toMessage() },
            messageExpiredAt = parseZonedDateTimeOrNull(messageExpiredAt),
        )
}
