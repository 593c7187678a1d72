/*
 * Immutable state for the onboarding introduction-editing popup: a loading flag, the typed text
 * with its validity and count label, a sample-profile link label, whether saving is allowed, and the
 * example shown while the field is empty.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.editintroduction

import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingEditIntroductionUiState(
    val isLoading: Boolean,
    val sampleProfileLinkText: TextResource,
    val inputted: String,
    val inputtedValid: Boolean,
    val inputtedCount: TextResource,
    val enableToSave: Boolean,
    val hintText: TextResource,
) {
    companion object Factory {
        /**
         * Starting state before any input: not loading, input marked invalid and saving disabled.
         */
        fun createDefault(): OnboardingEditIntroductionUiState =
            OnboardingEditIntroductionUiState(
                isLoading = false,
                sampleProfileLinkText = TextResource.ofText(""),
                inputted = "",
                inputtedValid = false,
                inputtedCount = TextResource.ofText(""),
                enableToSave = false,
                hintText = TextResource.ofText(""),
            )
    }
}
