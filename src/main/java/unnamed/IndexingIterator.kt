/*
 * Wraps another iterator and pairs each element with a zero-based count of next calls.
 */
package unnamed

import kotlin.collections.IndexedValue

/**
 * An [Iterator] that iterates through the given iterator, additionally returning for every
 * element its index in the collection.
 */
class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
  private var index = 0
  override fun next(): IndexedValue<T> {
    // Post-increment hands out the old value, so the first element gets 0 and the second gets 1.
    val current = index++
    // The index wrapped past Int.MAX_VALUE
    if (current < 0) throw ArithmeticException("Index overflow has happened.")
    return IndexedValue(current, iterator.next())
  }

  override fun hasNext(): Boolean = iterator.hasNext()
}
