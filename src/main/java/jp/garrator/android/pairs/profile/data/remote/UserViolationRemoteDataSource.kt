/*
 * Fetches the violation report master and submits a user violation report through
 * ViolationReportApi, wrapping each call in runApiCatching so that both return a Result. Answers
 * arrive as two maps keyed by question and are flattened into one list of request entries before
 * posting.
 */
package jp.garrator.android.pairs.profile.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.Question
import unnamed.QuestionItem
import unnamed.ViolationMaster
import unnamed.ViolationReportApi

class UserViolationRemoteDataSource(
    private val api: ViolationReportApi,
    private val errorHandler: ExceptionMapper
) : ClientType {

    /**
     * Satisfies ClientType by exposing the mapper passed to the constructor.
     */
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun getUserViolationMaster(): Result<ViolationMaster> =
        runApiCatching {
            api.fetchViolationReport()
                .toDomain()
        }

    suspend fun postUserViolation(
        userId: CoreUserType.ID,
        profileViolationId: Long,
        radioAnswers: Map<Question.QuestionId, QuestionItem.Id>,
        textAnswers: Map<Question.QuestionId, String>,
    ): Result<Unit> {
        val requestRadioAnswers = radioAnswers.entries
            .map {
                UserViolationReportRequest.AnswerWithId(
                    questionId = it.key.id,
                    answerId = it.value.id
                )
            }

        val requestTextAnswers = textAnswers.entries
            .map {
                UserViolationReportRequest.AnswerWithText(
                    questionId = it.key.id,
                    answerText = it.value
                )
            }

        // Radio answers come first, then text answers. A question present in both maps yields two
        // entries, and two empty maps give an empty list. Example: radio {1 to answer 5} and text
        // {2 to "late"} give [AnswerWithId(1, 5), AnswerWithText(2, "late")].
        val answersArrays = requestRadioAnswers + requestTextAnswers

        val request = UserViolationRequest(
            violationUserId = userId.value,
            categoryId = profileViolationId,
            reporters = answersArrays
        )

        return runApiCatching {
            checkResponse(
                api.postUserViolation(request)
            )
        }
    }
}
