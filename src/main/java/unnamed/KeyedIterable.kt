/*
 * Describes something that can be iterated and that can derive a key of type K from each of its
 * elements.
 */
package unnamed

abstract interface KeyedIterable<T, K> {
  abstract fun keyOf(item: T): K

  abstract fun iterator(): Iterator<T>
}
