/*
 * The cover before the community choice, the second part of onboarding: its title is the
 * community title string formatted with the nickname.
 */
package unnamed

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingCoverCommunityUiState(
    override val nickname: String
) : FormFieldState(), FormFieldState.WithNickname {
    override val title: TextResource
        get() = TextResource.of(R.string.onboarding_cover_community_title, nickname)
    override val description: TextResource get() = TextResource.empty()
    override val illustRes: Int get() = R.drawable.onboarding_cover_community
    override val currentStep: Int get() = 2
}
