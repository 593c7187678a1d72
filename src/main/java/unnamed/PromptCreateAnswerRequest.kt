/*
 * Serializable request body that pairs a prompt theme id, written as prompt_theme_id, with the
 * answer text.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.prompt.data.entity.PromptCreateAnswerRequest")
data class PromptCreateAnswerRequest(
    @SerialName("prompt_theme_id") val promptThemeId: Long,
    val text: String,
)
