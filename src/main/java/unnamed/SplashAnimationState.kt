/*
 * The names under which ShotDateSplashScreen tells the splash's states apart: the two that play the animation and
 * the two that finish at once.
 */
package unnamed

typealias SplashAnimationState = SplashUiState.Animation
typealias SplashAnimationVariantState = ShotDateSplashUiState.Animation
typealias SplashFinishState = NoneImpl
typealias SplashFinishVariantState = ShotDateSplashUiState.Sign
