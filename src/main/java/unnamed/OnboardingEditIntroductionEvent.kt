/*
 * One-shot requests of onboarding's introduction editor (OnboardingEditIntroductionViewModel) to its
 * fragment: open the writing guide or the sample profiles, the saved text, and close the popup.
 */
package unnamed

sealed interface OnboardingEditIntroductionEvent {
    data object OpenGuide : OnboardingEditIntroductionEvent
    data object OpenSampleProfile : OnboardingEditIntroductionEvent
    data class Saved(val introduction: String) : OnboardingEditIntroductionEvent
    data object Close : OnboardingEditIntroductionEvent
}
