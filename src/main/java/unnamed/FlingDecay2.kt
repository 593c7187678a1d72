/*
 * Adapts a millisecond-based fling calculator to a decay interface measured in nanoseconds.
 */
package unnamed

import kotlin.math.sign

/**
 * Stateless [FlingDecay] computed with a [FlingCalculator].
 *
 * @param density Density conversion for the fling friction calculations.
 */
internal class FlingDecay2(density: DensityConversions) : FlingDecay {
    private val decay = FlingCalculator(scrollFriction, density)

    override val velocityThreshold: Float = 0f

    /**
     * The calculator returns milliseconds, and multiplying by 1,000,000 converts them to
     * nanoseconds.
     */
    override fun getDurationNanos(initialValue: Float, initialVelocity: Float): Long =
        decay.getDuration(initialVelocity) * 1000000L

    /**
     * The target is the start plus the distance signed by the velocity. For example, a start of
     * 100 and a negative velocity whose distance is 40 give 60.
     */
    override fun getTargetValue(initialValue: Float, initialVelocity: Float): Float =
        initialValue + applySign(initialVelocity)

    override fun getValueAt(
        playTimeNanos: Long,
        initialValue: Float,
        initialVelocity: Float
    ): Float {
        // Integer division truncates to whole milliseconds, so 1,999,999 ns is read as 1 ms.
        val playTime = playTimeNanos / 1000000L
        return initialValue + decay.getFlingInfo(initialVelocity).getPosition(playTime)
    }

    override fun getVelocityAt(
        playTimeNanos: Long,
        initialValue: Float,
        initialVelocity: Float
    ): Float {
        val playTime = playTimeNanos / 1000000L
        // The initial value has no effect here, because velocity depends only on the initial
        // velocity and the elapsed time.
        return decay.getFlingInfo(initialVelocity).getVelocity(playTime)
    }

    // Gives the fling distance the direction of the velocity.
    private fun applySign(x: Float): Float {
        return decay.getDistance(x) * sign(x)
    }
}
