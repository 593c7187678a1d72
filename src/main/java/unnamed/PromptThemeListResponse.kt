/*
 * Decodes the prompt theme list (GET prompt/theme): the themes, each a PromptThemeResponse.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PromptThemeListResponse(
    val themes: List<PromptThemeResponse>,
)
