/*
 * A Converter that ignores its ReadScope and returns one value, computed once on the first
 * convert.
 */
package unnamed

class LazyValueProvider<T>(initializer: () -> T) : Converter<T> {
    private val value by lazy(initializer)

    override fun convert(scope: ReadScope): T {
        return value
    }
}
