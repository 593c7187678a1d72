/*
 * Converts a deserialized question-item record into the domain QuestionItem. It picks the variant
 * by whether a previous answer id is present, and it maps a missing next question id to Next.None.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserViolationQuestionItemMasterResponse(
    @SerialName("id") val id: Long,
    @SerialName("text") val text: String,
    @SerialName("next_question_id") val nextQuestionId: Long?,
    @SerialName("prev_answer_id") val prevAnswerId: Long?,
) {
    /**
     * Example: prev_answer_id 7 with next_question_id null gives WithPrevAnswer whose target is
     * NextQuestion, and both ids are wrapped in QuestionItem.Id.
     */
    fun toDomainModel(): QuestionItem =
        if (prevAnswerId != null) {
            QuestionItem.WithPrevAnswer(
                id = QuestionItem.Id(id),
                text = text,
                target = nextQuestionId?.let { QuestionItem.Target.Id(Question.QuestionId(it)) } ?: QuestionItem.Target.NextQuestion,
                prevAnswerId = QuestionItem.Id(prevAnswerId)
            )
        } else {
            QuestionItem.WithoutPrevAnswer(
                id = QuestionItem.Id(id),
                text = text,
                target = nextQuestionId?.let { QuestionItem.Target.Id(Question.QuestionId(it)) } ?: QuestionItem.Target.NextQuestion
            )
        }
}
