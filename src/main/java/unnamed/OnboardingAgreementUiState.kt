/*
 * Screen state that wraps onboarding agreement info with fixed flags: both checked flags are
 * false, isEnabled is always true, and the tab config is the default one.
 */
package unnamed

data class OnboardingAgreementUiState(
    val onBoardingAgreementInfo: OnBoardingAgreementInfo
) : ScreenState {
    override val isCheckedA: Boolean
        get() = false
    override val isCheckedB: Boolean
        get() = false
    override val isEnabled: Boolean
        get() = true
    override val agreementStatus: ScreenState.TabConfig.Default
        get() = ScreenState.TabConfig.Default
}
