/*
 * One choice of a violation-report question (Question.items): its id, its text, and where answering
 * with it leads (target: a given question, or the question's own next one). A choice with a previous
 * answer id is one that the answer before it decides.
 */
package unnamed

sealed class QuestionItem {
    abstract val id: Id
    abstract val text: String
    abstract val target: Target

    data class WithPrevAnswer(
        override val id: Id,
        override val text: String,
        override val target: Target,
        val prevAnswerId: Id,
    ) : QuestionItem()

    data class WithoutPrevAnswer(
        override val id: Id,
        override val text: String,
        override val target: Target,
    ) : QuestionItem()

    @JvmInline
    value class Id(val id: Long)

    sealed class Target {
        data class Id(val id: Question.QuestionId) : Target()

        data object NextQuestion : Target()
    }
}
