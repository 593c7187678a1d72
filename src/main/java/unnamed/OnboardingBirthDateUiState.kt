/*
 * Onboarding item holding the inputted text and its validity. Its nicknameFieldState is built from
 * the same fixed string resource for every instance and takes no part in equals.
 */
package unnamed

data class OnboardingBirthDateUiState(
    val inputted: String,
    val isValid: Boolean,
) : OnboardingItem {
    override val indicatorState: OnboardingItem.NicknameFieldState get() = OnboardingSections.basic

    override fun canProceed(): Boolean = isValid
}
