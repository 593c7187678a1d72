/*
 * Request body for reporting a partner's message, carrying partner id, send time, category id and
 * answer text under snake_case keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.message.data.request.BotherReportRequest")
data class BotherReportRequest(
    @SerialName("partner_id") val partnerId: String,
    @SerialName("message_sent_at") val sentAt: Long,
    @SerialName("toxic_category_id") val categoryId: Long,
    @SerialName("answer_text") val answerText: String,
)
