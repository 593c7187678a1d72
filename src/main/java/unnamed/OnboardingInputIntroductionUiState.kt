/*
 * Holds the introduction step's text and its length check; the step is valid only when validation
 * is Valid.
 */
package unnamed

data class OnboardingInputIntroductionUiState(
    val introduction: IntroductionText = IntroductionText(),
    val validation: LengthValidation
) : OnboardingItem {
    override fun canProceed(): Boolean = validation is LengthValidation.Valid

    override val indicatorState: OnboardingItem.NicknameFieldState get() = OnboardingSections.profile
}
