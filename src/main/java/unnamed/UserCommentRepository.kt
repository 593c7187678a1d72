/*
 * Contract for updating a user's comment, with a Result outcome, and for deleting it.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

interface UserCommentRepository {
  suspend fun updateComment(
    id: CoreUserType.ID,
    comment: String
  ): Result<Unit>

  suspend fun deleteComment(id: CoreUserType.ID)
}
