/*
 * The cover before the photo and the preview, the third part of onboarding. Only the nickname
 * varies between instances; the title, description and illustration are fixed.
 */
package unnamed

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingCoverPreviewUiState(
    override val nickname: String,
) : FormFieldState(), FormFieldState.WithNickname {
    override val title: TextResource get() = TextResource.ofResourceId(R.string.onboarding_cover_preview_error)
    override val description: TextResource get() = TextResource.ofResourceId(R.string.onboarding_cover_preview_helper)
    override val illustRes: Int get() = R.drawable.onboarding_cover_preview
    override val currentStep: Int get() = 3
}
