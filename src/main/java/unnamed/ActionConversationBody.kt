/*
 * Serializable body that pairs a partner id with a channel name, using snake_case JSON keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActionConversationBody(
    @SerialName(
        value = "partner_id",
    )
    val partnerId: String,
    @SerialName(
        value = "channel_name",
    )
    val channelName: String,
)
