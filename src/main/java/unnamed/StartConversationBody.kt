/*
 * Serializable request body carrying a partner id and an integer call type, with snake_case field
 * names on the wire.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.video_dating.infra.StartConversationBody")
data class StartConversationBody(
    @SerialName("partner_id") val partnerId: String,
    @SerialName("call_type") val callType: Int
)
