/*
 * Holds an animation's current value in Compose snapshot state, so readers recompose when it
 * changes. Velocity, the running flag and the frame timestamps are plain mutable properties that
 * an animation driver updates directly. Velocity is kept as a vector and is converted back to T
 * through typeConverter each time it is read.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.mutableStateOf

/**
 * This class represents the state of a value in an animation, including the current value, velocity
 * and if the animation is running.
 *
 * @param typeConverter used to convert between the value type [T] and the corresponding
 *   [AnimationVector] (i.e. [V]).
 * @param initialValue initial value of the state
 * @param initialVelocityVector The initial velocity for the animation, in the form of an
 *   [AnimationVector].
 */
public class AnimationStateHolder<T, V : AnimationVector>
/**
 * Both time parameters default to Long.MIN_VALUE, which is below any real nanosecond timestamp.
 */
public constructor(
    internal val typeConverter: TwoWayConverter<T, V>,
    initialValue: T,
    initialVelocityVector: V? = null,
    lastFrameTimeNanos: Long = Long.MIN_VALUE,
    finishedTimeNanos: Long = Long.MIN_VALUE,
    isRunning: Boolean = false
) : ComposeState<T> {
    /**
     * Only value is observable state; changes to velocityVector, isRunning and the timestamps do
     * not notify snapshot readers.
     */
    private val valueState = mutableStateOf(initialValue)

    @get:Suppress("AutoBoxing")
    override val value: T
        get() = valueState.value

    /**
     * The current velocity of the animation, associated with [value].
     */
    public val velocity: T
        get() = typeConverter.convertFromVector(velocityVector)

    /**
     * The underlying velocity vector that tracks [velocity]
     */
    @Suppress("MutableBareField")
    public var velocityVector: V =
        initialVelocityVector?.let { VectorUtils.copy(it) } ?: createInitialVector(typeConverter, initialValue)

    /** Whether the animation is running. */
    public var isRunning: Boolean = isRunning

    /**
     * Last frame time.
     */
    @Suppress("MutableBareField")
    internal var lastFrameTimeNanos: Long = lastFrameTimeNanos

    /**
     * A [Long] variable to keep track of when the animation is finished.
     */
    @Suppress("MutableBareField")
    internal var finishedTimeNanos: Long = finishedTimeNanos

    /**
     * This is the only way to change value, because the overridden property is read-only; writing
     * to the snapshot state invalidates composables that read value.
     */
    public fun setValue(value: T) {
        valueState.value = value
    }

    /**
     * Prints velocity after conversion to T rather than the raw vector, and labels the output
     * AnimationState.
     */
    override fun toString(): String {
        return "AnimationState(value=$value, velocity=$velocity, isRunning=$isRunning," +
            " lastFrameTimeNanos=$lastFrameTimeNanos, finishedTimeNanos=$finishedTimeNanos)"
    }
}
