/*
 * Exponential fling decay. Velocity falls as v·e^(f·t), with the friction f made negative at
 * construction. Times passed in are nanoseconds and are truncated to whole milliseconds, and the
 * model stops once the speed drops to the threshold.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

class FlingDecay(friction: Float, threshold: Float) : DecayModel {
    private val friction :Float

    override val threshold: Float

    init {
        // The friction is at least 0.0001 before the -4.2 scaling, so the exponent is always
        // negative and never divides by zero.
        this.friction = friction.coerceAtLeast(0.0001f) * -4.2f
        this.threshold = abs(threshold).coerceAtLeast(0.0000001f)
    }

    override fun timeToThreshold(start: Float, velocity: Float): Long {
        // Milliseconds until |v| reaches the threshold, converted to nanoseconds. For friction 1
        // (f = -4.2), v = 1000 and threshold 0.1: ln(1e-4)·1000/-4.2 ≈ 2193 ms.
        return (ln(threshold / abs(velocity)) * MILLIS_TO_SECOND / friction).toLong() * NANOS_TO_MILLIS
    }

    override fun getFinalPosition(start: Float, velocity: Float): Float {
        if (abs(velocity) <= threshold) {
            return start
        }
        val thresholdTime = ln((threshold / abs(velocity)).toDouble()) / friction * MILLIS_TO_SECOND
        // This equals start + v/(-f)·(1 - threshold/|v|). With the numbers above it gives
        // 1000/4.2·0.9999 ≈ 238.07.
        return start - velocity / friction + velocity / friction * exp(friction * thresholdTime / MILLIS_TO_SECOND).toFloat()
    }

    override fun valueAtTime(playTime: Long, start: Float, velocity: Float): Float {
        val floatValue = playTime / NANOS_TO_MILLIS / MILLIS_TO_SECOND
        // Returns the decayed velocity, which is the time derivative of getPositionAtTime.
        return velocity * exp(floatValue * friction)
    }

    override fun getPositionAtTime(playTime: Long, start: Float, velocity: Float): Float {
        val playTimeMillis = playTime / NANOS_TO_MILLIS
        // At time 0 this returns start, and as time grows it approaches start - v/f.
        return start - velocity / friction + velocity / friction * exp(friction * playTimeMillis / MILLIS_TO_SECOND)
    }

    companion object {
        private const val MILLIS_TO_SECOND = 1000f

        private const val NANOS_TO_MILLIS = 1000000L
    }
}
