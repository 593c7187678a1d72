/*
 * Helpers that build float decay animation specs and evaluate their target value. createSpring
 * passes its two defaults, 1.0f and 0.1f, to ExponentialDecaySpec, and createAnimationSpec wraps
 * the result in DefaultStateCreator.
 */
package unnamed

import androidx.compose.animation.core.VectorConverter

fun <T> createSpring(
    dampingRatio: Float = 1.0f,
    stiffness: Float = 0.1f
): DecaySpec<T> {
    return createAnimationSpec(
        ExponentialDecaySpec(
            dampingRatio,
            stiffness
        )
    )
}

fun <T> createAnimationSpec(spec: FloatDecaySpec): DecaySpec<T> {
    return DefaultStateCreator(spec)
}

fun getFloatValue(
    decaySpec: DecaySpec<Float>,
    startColor: Float,
    endColor: Float
): Float {
    // startColor and endColor become one-element vectors passed to getTargetValue, and the value
    // is read back from the resulting SingleFloatVector.
    val animator = decaySpec.vectorize(Float.VectorConverter)
    return (
        animator.getTargetValue(
            VectorUtils.vectorOf(startColor),
            VectorUtils.vectorOf(endColor)
        ) as SingleFloatVector
        ).value
}
