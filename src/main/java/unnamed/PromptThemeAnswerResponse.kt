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
    val answers: List<PromptThemeAnswer>
)
