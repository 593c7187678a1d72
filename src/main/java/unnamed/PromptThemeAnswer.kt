/*
 * Answered state, plus one page of partner answers and its nullable paging cursor.
 */
package unnamed

data class PromptThemeAnswer(
    val answered: Boolean,
    val partnerAnswers: List<PromptPartnerAnswer>,
    val partnerAnswersPagingCursor: String?
)
