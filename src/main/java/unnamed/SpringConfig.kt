/*
 * Holds spring animation settings and turns them into a VectorizedSpringConfig through a
 * TwoWayConverter. Equality and hashing both use the same three values.
 */
package unnamed

public class SpringConfig<T>(
    public val dampingRatio: Float = 1f,
    public val stiffness: Float = 1500f,
    public val visibilityThreshold: T? = null
) : ValueHolder5<T> {

    override fun <V : AbstractFloatBuffer> convertToVector(
        converter: TwoWayConverter<T, V>
    ): VectorizedSpringConfig<V> {
        return VectorizedSpringConfig(
            dampingRatio = dampingRatio,
            stiffness = stiffness,
            visibilityThreshold = convertValue(converter, visibilityThreshold)
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is SpringConfig<*> &&
            other.dampingRatio == dampingRatio &&
            other.stiffness == stiffness &&
            other.visibilityThreshold == visibilityThreshold
    }

    override fun hashCode(): Int {
        // A null threshold starts the hash at 0, and each field is then folded in with 31, so
        // configs that are equal also hash alike.
        var result = visibilityThreshold?.hashCode() ?: 0
        result = 31 * result + dampingRatio.hashCode()
        result = 31 * result + stiffness.hashCode()
        return result
    }
}
