/*
 * Holds an alpha value with the Float MotionSpec that animates it.
 */
package unnamed

data class Fade(
    val alpha: Float,
    val animationSpec: MotionSpec<Float>
)
