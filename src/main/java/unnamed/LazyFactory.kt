/*
 * Builds a LazyValue from the given initializer and hands the block over unchanged.
 */
package unnamed

fun <T> lazy(initializer: () -> T): LazyValue<T> {
    return LazyValue(initializer)
}
