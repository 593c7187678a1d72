/*
 * Defines the two answer shapes sent in a violation report: a chosen option by id, or free text.
 * Each is tied to a question id under snake_case JSON keys.
 */
package jp.garrator.android.pairs.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class UserViolationReportRequest {

    @Serializable
    data class AnswerWithId(
        @SerialName("question_id") val questionId: Long,
        @SerialName("answer_id") val answerId: Long
    ) : UserViolationReportRequest()

    @Serializable
    data class AnswerWithText(
        @SerialName("question_id") val questionId: Long,
        @SerialName("answer_text") val answerText: String
    ) : UserViolationReportRequest()
}
