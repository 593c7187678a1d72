/*
 * Describes the cover-profile onboarding step for a nickname. It exposes a title formatted with
 * the nickname as errorText and a fixed subtitle as helperText.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingCoverProfileUiState(
    override val nickname: String
) : OnboardingProfileItem(), OnboardingProfileItem.NicknameHolder {
    /**
     * The title is built once, at construction, so withNickname's copy is what rebuilds it for a
     * new nickname.
     */
    private val title = TextResource.factory.ofResourceWithFormat(
        StringResources2.coverProfileTitle, nickname
    )
    private val subtitle = TextResource.factory.ofResourceId(
        StringResources2.coverProfileSubtitle
    )
    override val minLength = 60
    override val warningLength = ImageResources.coverProfile
    override val counterLength = 2
    override val helperText get() = subtitle
    override val errorText get() = title

    fun withNickname(nickname: String) = copy(nickname = nickname)
}
