/*
 * Holds the nickname step's typed text and validity; isSubmitted is a body var, so equals and copy
 * ignore it.
 */
package unnamed

data class OnboardingNicknameUiState(
    val inputted: String,
    val isValid: Boolean,
    private val isTooLong: Boolean,
) : OnboardingItem {
    override val indicatorState: OnboardingItem.NicknameFieldState get() = OnboardingSections.basic

    var isSubmitted = false

    override fun canProceed(): Boolean = isValid
}
