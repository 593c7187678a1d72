/*
 * Float-only he whose c and d take a play time in nanoseconds plus initial, target and velocity
 * values; e computes a time from those three values, and b feeds that time into d.
 */
package unnamed

interface PM0 : he<Float> {
    fun c(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float

    fun d(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float

    fun e(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long

    // Evaluates d at the time returned by e.
    fun b(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        return d(
            e(
                initialValue,
                targetValue,
                initialVelocity
            ),
            initialValue,
            targetValue,
            initialVelocity
        )
    }

    /**
     * Builds Ni4 from this instance alone, whatever converter is passed in.
     */
    override fun <V : re> a(
        converter: M94<Float, V>
    ): Ni4<V> {
        return Ni4(this)
    }
}
