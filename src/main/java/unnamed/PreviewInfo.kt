/*
 * The user's profile as onboarding's preview shows it (OnboardingGetPreviewInfoUseCase builds it
 * from the signed-in user): the basics, the communities joined, the introduction, the profile
 * items (null where the user gave none) and the personalities.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

data class PreviewInfo(
    val gender: Gender,
    val thumbnailUrl: String?,
    val nickname: String,
    val age: Int,
    val address: String,
    val communities: List<PreviewItem>,
    val introduction: String,
    val education: String?,
    val job: String?,
    val annualIncome: String?,
    val height: Int?,
    val bodyBuild: String?,
    val livingSituation: String?,
    val holiday: String?,
    val personalities: List<PreviewGroup>,
    val drinking: String?,
    val smoking: String?,
    val religion: String?,
) {
    data class PreviewItem(val photoUrl: String, val name: String, val communityType: String)

    data class PreviewGroup(val personality: String)
}
