/*
 * Runs a velocity-driven animation with no end value given: at construction the vector spec works
 * out the resting value, the duration and the final velocity from the start value and start
 * velocity. Values go through the converter into vectors, are sampled from the spec by play time,
 * and are converted back. Once isFinishedAt holds for a play time, the precomputed target and
 * clamped velocity are returned instead of sampling.
 */
package unnamed

class VelocityDecayAnimation<T, V : AnimationVector>(
    private val spec: VectorSpace<V>,
    private val converter: TwoWayConverter<T, V>,
    private val initialValue: T,
    initialVelocity: V
) : TimedAnimation<T, V> {
    private var ended = false

    private val initialVector = converter.convertToVector(initialValue)
    private val endVector = VectorUtils.copy(initialVelocity)
    /**
     * The resting value the spec predicts for this start and velocity, converted back to T;
     * targetValue returns it.
     */
    private val startValue = converter.convertFromVector(spec.getTargetValue(initialVector, initialVelocity))
    private val duration = spec.getDurationNanos(initialVector, initialVelocity)
    // velocity at the end of the animation
    private val clampedVector = VectorUtils.copy(spec.getVelocityFromNanos(duration, initialVector, initialVelocity)).apply {
        // clamp so we do not exceed maximum allowed velocity
        for (i in 0 until size) {
            // Each component is limited to plus or minus spec.maxVelocity(); with a maximum of
            // 500, a component of -730 becomes -500 and 120 stays 120.
            val v = readFloat(i).coerceIn(-spec.maxVelocity(), spec.maxVelocity())
            setValueComponent(i, v)
        }
    }

    override val durationNanos: Long
        get() = duration

    override fun getValueFromNanos(playTimeNanos: Long): T {
        // Past the end the precomputed target is returned rather than a sample, so the value
        // settles exactly on targetValue.
        return if (isFinishedAt(playTimeNanos)) {
            targetValue
        } else {
            converter.convertFromVector(spec.getValueFromNanos(playTimeNanos, initialVector, endVector))
        }
    }

    override fun getVelocityFromNanos(playTimeNanos: Long): V {
        // Past the end the velocity is the clamped final velocity computed at construction, not a
        // fresh sample.
        return if (isFinishedAt(playTimeNanos)) {
            clampedVector
        } else {
            spec.getVelocityFromNanos(playTimeNanos, initialVector, endVector)
        }
    }

    override val targetValue: T
        get() = startValue

    override fun isFinished(): Boolean {
        return ended
    }

    override val typeConverter: TwoWayConverter<T, V>
        get() = converter


    /**
     * Builds the vector spec by vectorizing the factory with the same converter, then delegates to
     * the primary constructor.
     */
    constructor(
        specFactory: SpecFactory<T>,
        converter: TwoWayConverter<T, V>,
        initialValue: T,
        initialVelocity: V
    ) : this(
        specFactory.vectorize(converter),
        converter,
        initialValue,
        initialVelocity
    )
}
