/*
 * The shot-date splash's states for a user who has not agreed to the guideline: the day's animation, or none
 * (Sign); both lead to the tutorial.
 */
package unnamed

object ShotDateSplashUiState {
    object Animation : SplashUiState.ToRegistrationFlow
    object Sign : SplashUiState.ToRegistrationFlow
}
