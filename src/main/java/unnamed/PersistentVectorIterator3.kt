/*
 * Walks a PersistentVectorBuilder in both directions and allows add, remove and set through the
 * iterator. Elements within the trie iterator's range come from leafIterator; the rest are read
 * from vector.v() at the cursor minus leafIterator's offset. Any change to vector.i() not made
 * through this iterator makes the next call throw ConcurrentModificationException, and every
 * change made through it re-reads the size, that value and the trie iterator.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.c
import java.util.ConcurrentModificationException

/**
 * A mutable list iterator over a [PersistentVectorBuilder].
 */
internal class PersistentVectorIterator3<T>(
  private val vector: PersistentVectorBuilder<T>,
  index: Int
) : ListIteratorBase<T>(index, vector.size), MutableListIterator<T> {

  /**
   * -1 means nothing may be removed or set until next or previous is called again.
   */
  private var lastReturnedIndex = -1
  private var leafIterator: PersistentListNode<out T>? = null
  private var expectedModCount = vector.i()

  init {
    resetTrieIterator()
  }

  private fun checkForComodification() {
    if (expectedModCount != vector.i()) throw ConcurrentModificationException()
  }

  private fun checkCanRemove() {
    if (lastReturnedIndex == -1) throw IllegalStateException()
  }

  /**
   * Picks up the builder's new size and structure after a change made through this iterator.
   */
  private fun resyncAfterModification() {
    reset(vector.size)
    expectedModCount = vector.i()
    lastReturnedIndex = -1
    resetTrieIterator()
  }

  /**
   * Points the trie iterator at the builder's current root, or drops it when there is no root.
   */
  private fun resetTrieIterator() {
    val trie = vector.o()
    if (trie == null) {
      leafIterator = null
      return
    }

    val maxSize = c.d(vector.size)
    // The cursor is capped at maxSize so the trie iterator never starts past rootSize.
    val fixedSize = index.coerceAtMost(maxSize)
    val rootShift = vector.q() / 5 + 1
    val currentLeafIterator = leafIterator

    // An existing trie iterator is refitted with s() rather than replaced by a new one.
    if (currentLeafIterator == null) {
      leafIterator = PersistentListNode(
        node = trie,
        offset = fixedSize,
        rootSize = maxSize,
        buffer = rootShift
      )
    } else {
      currentLeafIterator.s(
        node = trie,
        offset = fixedSize,
        rootSize = maxSize,
        buffer = rootShift
      )
    }
  }

  override fun add(element: T) {
    checkForComodification()
    vector.add(index, element)
    // The cursor moves past the new element, so a following next returns the element that came
    // after the insert point.
    index++
    resyncAfterModification()
  }

  override fun next(): T {
    checkForComodification()
    checkHasNext()

    lastReturnedIndex = index

    val currentLeafIterator = leafIterator
    if (currentLeafIterator == null) {
      val currentTail = vector.v()
      index += 1

      return currentTail[index - 1] as T
    }

    if (currentLeafIterator.hasNext()) {
      index += 1
      return currentLeafIterator.next()
    }

    // Elements past the trie are read from the tail.
    val currentTail = vector.v()
    index += 1

    // With offset() 32 and the cursor at 33, index becomes 34 and the element read is v()[1].
    return currentTail[index - currentLeafIterator.offset() - 1] as T
  }

  override fun previous(): T {
    checkForComodification()
    checkHasPrevious()

    lastReturnedIndex = index - 1

    val currentLeafIterator = leafIterator
    if (currentLeafIterator == null) {
      val currentTail = vector.v()
      index -= 1

      return currentTail[index] as T
    }

    // A cursor beyond offset() lies in the tail; with offset() 32 and the cursor at 33, index
    // becomes 32 and the element read is v()[0].
    if (index > currentLeafIterator.offset()) {
      val currentTail = vector.v()
      index -= 1

      return currentTail[index - currentLeafIterator.offset()] as T
    }

    index -= 1
    return currentLeafIterator.previous()
  }

  override fun remove() {
    checkForComodification()
    checkCanRemove()

    vector.remove(lastReturnedIndex)
    // After next, the removed element sat before the cursor, so the cursor steps back onto its
    // slot; after previous the two are equal and the cursor stays put.
    if (lastReturnedIndex < index) {
      index = lastReturnedIndex
    }

    resyncAfterModification()
  }

  override fun set(element: T) {

    checkForComodification()
    checkCanRemove()

    vector.set(lastReturnedIndex, element)
    // Set keeps the size and lastReturnedIndex, so set may be repeated, but the builder's counter
    // and trie are still re-read.
    expectedModCount = vector.i()
    resetTrieIterator()
  }
}
