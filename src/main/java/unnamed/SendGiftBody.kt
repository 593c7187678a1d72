/*
 * Request body of a gift sent in a group talk room: the member who receives it and the gift chosen.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendGiftBody(
    @SerialName("receiver_id") val receiverId: String,
    @SerialName("gift_id") val giftId: String,
)
