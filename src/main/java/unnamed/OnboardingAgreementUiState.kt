/*
 * The onboarding agreement page's state: the agreement info it shows (AgreementPageState is this
 * class under the name the view model and the page router use).
 */
package unnamed

data class OnboardingAgreementUiState(
    val onBoardingAgreementInfo: OnBoardingAgreementInfo
) : OnboardingItem {
    // The page has a proceed button of its own, enabled once its boxes are checked.
    override val canShowButton: Boolean
        get() = false
}
