/*
 * The navigation action ids of onboarding_nav_graph that OnboardingActions builds its directions
 * from: R ids of the actions of the onboarding fragment.
 */
package unnamed

import jp.garrator.android.pairs.R

object OnboardingActionIds {
    val actionFromOnboardingToEditIntroduction: Int = R.id.action_from_onboarding_to_edit_introduction
    val actionFromOnboardingToErrorMessage: Int = R.id.action_from_onboarding_to_error_message
    val actionFromOnboardingToOnboardingPhotoSelectSource: Int = R.id.action_from_onboarding_to_onboarding_photo_select_source
    // Onboarding is complete: on to the top screen.
    val defaultAction: Int = R.id.action_from_onboarding_to_top
}
