/*
 * A motion spec identified only by capacity: specs with equal capacity are equal and hash to it,
 * and each builds a DelayedDiscreteEasing, ignoring the converter.
 */
package unnamed

class FixedIntSpec<T>(
    private val capacity: Int = 0
) : MotionSpec<T> {

    override fun equals(other: Any?): Boolean =
        other is FixedIntSpec<*> && other.capacity == capacity

    override fun hashCode(): Int = capacity

    override fun <V : AbstractFloatBuffer> createAdapter(converter: VectorConverter<T, V>): VectorizedMotionSpec<V> =
        DelayedDiscreteEasing(capacity)
}
