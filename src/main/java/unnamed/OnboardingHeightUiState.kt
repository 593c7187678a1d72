/*
 * Holds the onboarding height step's state: the entered value, an optional error message, and a
 * validity flag that only counts once a value has been entered.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingHeightUiState(
    val inputted: Long?,
    private val isValid: Boolean,
    val errorMessage: TextResource?
) : OnboardingItem {
    override val indicatorState: OnboardingItem.NicknameFieldState get() = OnboardingSections.profile

    // Nothing entered yet is not treated as invalid.
    override fun canProceed(): Boolean = inputted == null || isValid
}
