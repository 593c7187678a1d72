/*
 * Onboarding item holding the inputted text and its validity. Its nicknameFieldState is built from
 * the same fixed string resource for every instance and takes no part in equals.
 */
package unnamed

data class OnboardingBirthDateUiState(
    val inputted: String,
    override val isValid: Boolean,
) : OnboardingItem {
    override val nicknameFieldState: OnboardingItem.TabConfig.NicknameFieldState =
        OnboardingItem.TabConfig.NicknameFieldState(
            R.string.nickname_error_message_entering
        )
}
