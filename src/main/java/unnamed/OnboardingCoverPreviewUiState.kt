/*
 * Describes a nickname form field for an onboarding cover preview. Only the nickname varies
 * between instances; the error and helper texts, image and length limits are fixed and returned
 * through the FormFieldState overrides.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingCoverPreviewUiState(
    override val nickname: String,
) : FormFieldState(),
    FormFieldState.NicknameHolder {
    private val errorText: TextResource = TextResource(R.string.onboarding_cover_preview_error)

    private val helperText: TextResource = TextResource(R.string.onboarding_cover_preview_helper)

    /**
     * Returned by getMaxLength and the same for every instance, whatever nickname it holds.
     */
    private val maxLength = 120
    private val imageRes = R.drawable.onboarding_cover_preview
    private val counterLength = 4

    override fun getImageRes(): Int {
        return imageRes
    }

    override fun getMaxLength(): Int {
        return maxLength
    }

    override fun getCounterLength(): Int {
        return counterLength
    }

    override fun getHelperText(): TextResource {
        return helperText
    }

    override fun getErrorText(): TextResource {
        return errorText
    }
}
