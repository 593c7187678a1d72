/*
 * Implements a duration-based animation spec by wrapping a FloatTween in one VectorAnimator and
 * forwarding value and velocity queries to it unchanged.
 */
package unnamed

/**
 * Delegates to a float tween animation built from the given duration, delay and [easing].
 */
internal class VectorizedAnimation<V : AbstractFloatBuffer>(
    override val durationMillis: Int,
    override val delayMillis: Int,
    private val easing: Easing
) : DurationSpec<V> {
    /**
     * Built once from the constructor values, so duration, delay and easing stay fixed for the
     * life of the instance.
     */
    private val animation: VectorAnimator<V> =
        VectorAnimator(FloatTween(durationMillis, delayMillis, easing))

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return animation.getValueFromNanos(
            playTimeNanos, initialValue, targetValue, initialVelocity
        )
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return animation.getVelocityFromNanos(
            playTimeNanos, initialValue, targetValue, initialVelocity
        )
    }
}
