/*
 * Holds the introduction step's text and its length check; the step is valid only when validation
 * is Valid.
 */
package unnamed

data class OnboardingInputIntroductionUiState(
    val introduction: IntroductionText = IntroductionText(),
    val validation: LengthValidation
) : OnboardingItem {
    override val isValid = validation is LengthValidation.Valid

    override val nicknameFieldState =
        OnboardingItem.TabConfig.NicknameFieldState(IconResources.inputIntroduction)
}
