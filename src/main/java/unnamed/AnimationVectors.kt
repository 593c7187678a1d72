/*
 * Provides shared animation vectors of one to four dimensions whose components are all positive
 * infinity or all negative infinity. It also provides a helper that builds a Float Animatable.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter

object AnimationVectors {
    /**
     * Each vector is created once, when the object is first accessed, and the same instance is
     * shared by every caller, so mutating one affects them all.
     */
    val positiveInfinity1D = animationVectorOf(Float.POSITIVE_INFINITY)
    val positiveInfinity2D =
        animationVectorOf(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
    val positiveInfinity3D = animationVectorOf(
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY
    )
    val positiveInfinity4D = animationVectorOf(
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY
    )

    val negativeInfinity1D = animationVectorOf(Float.NEGATIVE_INFINITY)
    val negativeInfinity2D =
        animationVectorOf(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    val negativeInfinity3D = animationVectorOf(
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )
    val negativeInfinity4D = animationVectorOf(
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )
}
/**
 * With the default visibilityThreshold of 0.01f, the animation may settle once it is within 0.01
 * of its target; pass a smaller threshold for finer-grained values.
 */
fun createAnimatable(
    initialValue: Float,
    visibilityThreshold: Float = 0.01f
) = Animatable(
    initialValue = initialValue,
    typeConverter = Float.Companion.VectorConverter,
    visibilityThreshold = visibilityThreshold
)
