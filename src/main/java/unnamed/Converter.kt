/*
 * Produces a value of type T from a ReadScope and is covariant in T.
 */
package unnamed

interface Converter<out T> {
    fun convert(readScope: ReadScope): T
}
