/*
 * Converter that ignores the read scope and always returns its stored value.
 */
package unnamed

data class StaticValueHolder<T>(val value: T): Converter<T> {
    override fun convert(scope: ReadScope): T {
        return value
    }
}
