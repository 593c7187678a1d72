/*
 * Decodes a prompt answer from JSON with kotlinx.serialization, mapping snake_case keys to
 * properties; an absent claps key decodes to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.PromptAnswerResponse")
data class PromptAnswerResponse(
    @SerialName("id")
    val answerId: Long,
    @SerialName("theme_id")
    val themeId: Long,
    @SerialName("text")
    val answerText: String,
    @SerialName("review_status")
    val reviewStatus: Int,
    @SerialName("claps")
    val claps: Long? = null,
)
