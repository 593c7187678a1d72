/*
 * Forwards a violation report to UserViolationRepository: the user, the time, the answers keyed by
 * question id and the question texts. It returns the repository's Result unchanged, with no checks
 * or changes in between.
 */
package jp.garrator.android.pairs.profile.usecase

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.profile.data.repository.UserViolationRepository
import unnamed.Question
import unnamed.QuestionItem

class UserViolationUseCase(
    private val repository: UserViolationRepository
) {
    suspend fun postUserViolation(
        userId: CoreUserType.ID,
        violationTime: Long,
        answerMap: Map<Question.QuestionId, QuestionItem.Id>,
        questionMap: Map<Question.QuestionId, String>
    ): Result<Unit> {
        return repository.postUserViolation(userId, violationTime, answerMap, questionMap)
    }
}
