/*
 * Holds a splash screen's animation and guideline-agreement flags.
 */
package unnamed

data class ShotDateSplashState(
    val shouldPlayAnimation: Boolean,
    val agreedGuideline: Boolean
)
