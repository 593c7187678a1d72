/*
 * Forwards every desired-profile operation directly to DesiredProfileRepository and returns its
 * Result unchanged. Updating, adding and deleting each yield the resulting Me.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.CommentSample
import unnamed.DesiredProfileUseCase

/** 求める人へのプロフィールを更新する
 * */
class DesiredPartnerProfileUseCase(private val desiredProfileRepository: DesiredProfileRepository): DesiredProfileUseCase {

    override suspend fun update(profile: DesiredProfile): Result<Me> {
        return desiredProfileRepository.updateDesiredProfile(profile)
    }

    override suspend fun create(profile: DesiredProfile): Result<Me> {
        return desiredProfileRepository.addDesiredProfile(profile)
    }

    /**
     * Deletion takes only the profile's id, not a whole DesiredProfile.
     */
    override suspend fun delete(id: CoreDesiredProfileType.Id): Result<Me> {
        return desiredProfileRepository.deleteDesiredProfile(id)
    }

    override suspend fun fetchSamples(): Result<List<CommentSample>> {

        // The repository method has a different name, getCommentSample, but its Result is returned
        // as is.
        return desiredProfileRepository.getCommentSample()
    }
}
