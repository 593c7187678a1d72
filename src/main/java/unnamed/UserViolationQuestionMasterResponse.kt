package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserViolationQuestionMasterResponse(
    @SerialName("question_id")
    val questionId: Long,
    val text: String,
    @SerialName("next_question_id")
    val nextQuestionId: Long?,
    val items: List<UserViolationQuestionItemMasterResponse>,
) {
    // A question with a follow-up is a normal question; without one it is the last.
    fun toDomain(): Question {
        // Smart cast makes nextQuestionId a non-null Long inside this branch, so it can be wrapped
        // directly.
        return if (nextQuestionId != null) {
            Question.NormalQuestion(
                questionId = Question.QuestionId(questionId),
                text = text,
                items = items.map { it.toDomainModel() },
                nextQuestionId = Question.QuestionId(nextQuestionId),
            )
        } else {
            Question.LastQuestion(
                questionId = Question.QuestionId(questionId),
                text = text,
                items = items.map { it.toDomainModel() },
            )
        }
    }
}
