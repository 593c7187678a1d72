/*
 * Adapts a function into a Converter that reruns it on every convert call.
 */
package unnamed

internal data class ComputedValueHolder<T>(
    val compute: (LocalConsumer) -> T,
) : Converter<T> {
    override fun convert(scope: ReadScope): T {
        return compute(scope)
    }
}
