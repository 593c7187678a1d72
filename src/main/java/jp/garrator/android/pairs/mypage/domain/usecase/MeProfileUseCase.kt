/*
 * Provides a thin domain layer over MeProfileRepository. Each internal suspend method passes its
 * argument through unchanged and returns the repository's Result, so callers receive failures as
 * Result values.
 */
package jp.garrator.android.pairs.mypage.domain.usecase

import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.mypage.data.repository.MeProfileRepository

class MeProfileUseCase(
    private val meProfileRepository: MeProfileRepository
) {
    internal suspend fun deleteImage(imageId: Long): Result<Unit> {
        return meProfileRepository.deleteImage(imageId)
    }

    /**
     * Hands the whole ordered list to reorderImages, and the Result carries the updated Me.
     */
    internal suspend fun swapImage(images: List<ImageType>): Result<Me> {
        return meProfileRepository.reorderImages(images)
    }

    internal suspend fun updateIntroduction(introduction: String): Result<Me> {
        return meProfileRepository.updateIntroduction(introduction)
    }

    internal suspend fun updateProfile(profileType: ProfileType): Result<Me> {
        return meProfileRepository.updateProfile(profileType)
    }
}
