/*
 * Serializable response pairing a prompt theme with the created answer.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.prompt.data.entity.PromptCreateAnswerResponse")
data class PromptCreateAnswerResponse(
    val theme: PromptThemeResponse,
    val answer: PromptAnswerResponse
)
