/*
 * The user's own prompts as the my-page reads them: the themes not answered yet, and each answered
 * theme with the user's answer (its id, text, review status and claps).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

data class PromptMeInfo(
    val notAnswered: List<PromptThemeInfo> = emptyList(),
    val answered: List<Answered> = emptyList(),
) {
    data class Answered(val theme: PromptThemeInfo, val answer: PromptMeAnswer)
}

data class PromptMeAnswer(
    val themeId: Long,
    val id: Long,
    val comment: String,
    val status: ReviewStatus,
    val clapCount: Long?,
)
