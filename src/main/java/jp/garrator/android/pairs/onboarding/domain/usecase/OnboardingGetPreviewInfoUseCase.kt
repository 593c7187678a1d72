/*
 * Builds a PreviewInfo for the current user from the data MeRepository fetches. Communities and
 * personalities are mapped into preview items, and unset profile fields become null. Any failure
 * is returned as a failed Result and is not thrown.
 */
package jp.garrator.android.pairs.onboarding.domain.usecase

import kotlinx.coroutines.coroutineScope
import unnamed.MeRepository
import unnamed.PreviewInfo
import unnamed.displayNickname

class OnboardingGetPreviewInfoUseCase(
  private val meRepository: MeRepository
) {
  /**
   * Returns success with the preview, or failure carrying the exception raised while fetching or
   * mapping.
   */
  suspend operator fun invoke(): Result<PreviewInfo> {
    return runCatching {
      coroutineScope {
        // getOrThrow rethrows a failed fetch, so runCatching turns it into the returned failure.
        val me = meRepository.fetchMe().getOrThrow()

        // ifEmpty turns an empty profile string into null, and a height of 0 or less becomes null.
        // For example, an empty job yields job = null. Communities keep their order and use their
        // category name as communityType.
        PreviewInfo(
          gender = me.gender,
          thumbnailUrl = me.mainImage.url,
          nickname = me.displayNickname,
          age = me.age,
          address = me.profile.residenceState,
          communities = me.communities.map { community ->
            PreviewInfo.PreviewItem(
              photoUrl = community.photoUrl,
              name = community.name,
              communityType = community.category.name
            )
          },
          introduction = me.introduction,
          education = me.profile.education.ifEmpty { null },
          job = me.profile.job.ifEmpty { null },
          annualIncome = me.profile.annualIncome.ifEmpty { null },
          height = if (me.height <= 0) null else me.height,
          bodyBuild = me.profile.bodyBuild.ifEmpty { null },
          livingSituation = me.profile.lodger.ifEmpty { null },
          holiday = me.profile.holiday.ifEmpty { null },
          personalities = me.personalities.map { personality ->
            PreviewInfo.PreviewGroup(personality = personality.personality)
          },
          drinking = me.profile.drinking.ifEmpty { null },
          smoking = me.profile.smoking.ifEmpty { null },
          religion = me.profile.religion.ifEmpty { null }
        )
      }
    }
  }
}
