/*
 * Serializable request body carrying a partner id and a sent-at Long under the snake_case keys
 * given.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.message.data.request.BotherReportNopeRequest")
data class BotherReportNopeRequest(
    @SerialName("partner_id") val partnerId: String,
    @SerialName("message_sent_at") val sentAt: Long
)
