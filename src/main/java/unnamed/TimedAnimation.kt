/*
 * Describes an animation sampled by play time in nanoseconds, giving its value and velocity at any
 * moment and converting between T and its vector form through typeConverter.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter

/**
 * Represents an animation with a defined duration.
 *
 * This interface defines a set of properties and methods for describing and evaluating an animation
 * over a specified duration.
 */
internal interface TimedAnimation<T, V : AnimationVector> {

    /**
     * Returns the duration for this animation in nanoseconds.
     */
    val durationNanos: Long

    /**
     * Converts values of type [T] to [V] and back.
     */
    val typeConverter: TwoWayConverter<T, V>

    /**
     * Returns the target (end) value for the animation.
     */
    val targetValue: T

    fun getValueFromNanos(playTimeNanos: Long): T

    fun getVelocityFromNanos(playTimeNanos: Long): V

    fun isFinishedAt(playTimeNanos: Long): Boolean {
        // Inclusive bound: with durationNanos 300_000_000, a play time of exactly 300 ms already
        // counts as finished.
        return playTimeNanos >= durationNanos
    }

    val isFinished: Boolean
}
