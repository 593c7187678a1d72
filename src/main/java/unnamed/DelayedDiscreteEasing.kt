/*
 * Duration-based animation spec that computes value and velocity directly from play time, with no
 * extra delay before the duration starts counting.
 */
package unnamed

import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

// Holds the initial value until the duration has elapsed, then jumps to the target value.
class DelayedDiscreteEasing<V : AnimationVector>(
    private val delaySeconds: Int
) : VectorizedDurationBasedAnimationSpec<V> {
    override val durationMillis: Int
        get() = delaySeconds

    override val delayMillis: Int
        get() = 0

    /**
     * Velocity never changes during the animation: the initial velocity is returned as is.
     */
    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = initialVelocity

    /**
     * The duration is scaled to nanoseconds as a Long to avoid Int overflow; with durationMillis
     * 500, play time 499_999_999 gives the initial value and 500_000_000 gives the target.
     */
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = if (playTimeNanos < durationMillis * 1_000_000L) initialValue else targetValue
}
