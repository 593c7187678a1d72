/*
 * Supplies fixed settings for the community cover's nickname field, a 30-character limit and 3
 * lines, and builds the error text by formatting the community title string with the nickname.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingCoverCommunityUiState(
    override val nickname: String
) : OnboardingCoverUiState(), OnboardingCoverUiState.NicknameInput {
    override val errorText: TextResource = TextResource.ofResourceWithFormat(StringIds.onboardingCoverCommunityTitle, nickname)
    override val helperText: TextResource = TextResource.empty()
    override val maxLength: Int = 30
    override val iconResId: Int = DrawableIds.onboardingCoverCommunity
    override val maxLines: Int = 3
}
