/*
 * The shot-date splash's UI state (ShotDateSplashViewModel): loading, then one of four states by whether the day's
 * animation plays and whether the user agreed to the guideline. An agreed user goes on to the theme list
 * (ToEventReceiver), one who has not to the tutorial (ToRegistrationFlow).
 */
package unnamed

interface SplashUiState {
    object Loading : SplashUiState

    /** The guideline is agreed: the splash leads to the theme list. */
    interface ToEventReceiver : SplashUiState

    /** The guideline is not agreed yet: the splash leads to the tutorial. */
    interface ToRegistrationFlow : SplashUiState

    /** The day's animation plays, then the theme list. */
    object Animation : ToEventReceiver

    /** No animation today, then the theme list (NoneImpl). */
    interface Event : ToEventReceiver
}
