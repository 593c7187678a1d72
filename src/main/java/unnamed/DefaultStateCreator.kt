/*
 * Ignores the converter and always wraps the same FloatSpec in a new FloatVectorSpace.
 */
package unnamed

private class DefaultStateCreator<T>(private val source: FloatSpec) : SpecFactory<T> {

    override fun <V : AnimationVector> create(converter: TwoWayConverter<T, V>): VectorSpace<V> {
        return FloatVectorSpace(source)
    }
}
