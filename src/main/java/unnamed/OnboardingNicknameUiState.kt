/*
 * Holds the nickname step's typed text and validity; isSubmitted is a body var, so equals and copy
 * ignore it.
 */
package unnamed

data class OnboardingNicknameUiState(
    val inputted: String,
    override val isValid: Boolean,
    private val isTooLong: Boolean,
) : OnboardingItem {
    override val nicknameState: OnboardingItem.TabConfig.NicknameFieldState =
        OnboardingItem.TabConfig.NicknameFieldState(IconResources.r)

    override var isSubmitted = false
}
