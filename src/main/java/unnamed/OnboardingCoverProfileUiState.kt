/*
 * The cover before the profile details, the first part of onboarding: a title formatted with the
 * nickname and a fixed subtitle.
 */
package unnamed

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingCoverProfileUiState(
    override val nickname: String
) : FormFieldState(), FormFieldState.WithNickname {
    override val title: TextResource
        get() = TextResource.of(R.string.cover_profile_title, nickname)
    override val description: TextResource
        get() = TextResource.ofResourceId(R.string.cover_profile_subtitle)
    override val illustRes: Int get() = R.drawable.onboarding_height_icon
    override val currentStep: Int get() = 1

    fun withNickname(nickname: String) = copy(nickname = nickname)
}
