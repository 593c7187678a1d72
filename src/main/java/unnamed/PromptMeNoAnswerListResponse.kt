/*
 * Decodes a list of prompts, each wrapping only its theme response.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PromptMeNoAnswerListResponse(
    val prompts: List<Item>
) {
    @Serializable
    data class Item(
        val theme: PromptThemeResponse
    )
}
