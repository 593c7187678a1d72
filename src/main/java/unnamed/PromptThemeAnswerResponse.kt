/*
 * Holds one decoded page of prompt theme answers, plus the cursor for the next page.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromptThemeAnswerResponse(
    val answered: Boolean,
    @SerialName("next_cursor")
    val nextCursor: String?,
    val answers: List<Answer>
) {
    /** One partner's answer on the page: its id and text, whether the user clapped it, and the partner. */
    @Serializable
    data class Answer(
        @SerialName("id")
        val answerId: Long,
        @SerialName("text")
        val answerText: String,
        val clapped: Boolean = false,
        val partner: PromptPartnerItemResponse,
    )
}
