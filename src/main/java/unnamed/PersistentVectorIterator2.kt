/*
 * Iterates over a PersistentVectorBuilder in both directions and edits it through add, remove and
 * set. Positions below the tail offset are read through a TrieIterator over the builder's root,
 * and the rest come from builder.tail. When there is no root, every element is in the tail. Each
 * operation first compares the builder's mod count with the recorded one. Every edit then
 * refreshes that count, the size and the trie iterator so that later calls keep working.
 */
package unnamed

import java.util.ConcurrentModificationException
import kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder

internal class PersistentVectorBuilderMutableIterator<T>(private val builder: PersistentVectorBuilder<T>, index: Int) :
    BoundedListIterator<T>(index, builder.size), MutableListIterator<T> {
    private var trieIterator: TrieIterator<out T>? = null
    private var expectedModCount: Int = builder.getModCount()
    /**
     * Index of the element last returned by next or previous, or -1 when there is none for remove
     * or set to act on; add and remove reset it to -1.
     */
    private var lastIndex: Int = -1

    init {
        rebuildTrieIterator()
    }

    private fun checkForComodification() {
        if (expectedModCount != builder.getModCount()) throw ConcurrentModificationException()
    }

    private fun checkCanRemove() {
        if (lastIndex == -1) throw IllegalStateException()
    }

    private fun resetAfterModification() {
        size = builder.size
        expectedModCount = builder.getModCount()
        lastIndex = -1
        rebuildTrieIterator()
    }

    private fun rebuildTrieIterator() {
        // Without a root, all elements live in the tail
        val root = builder.root
        if (root == null) {
            trieIterator = null
            return
        }
        // The trie covers positions below tailOffset(size), and the trie iterator starts at the
        // current index capped at that bound, so an index inside the tail parks it at its end.
        val maxSize = tailOffset(builder.size)
        val rootSize = index.coerceAtMost(maxSize)
        // Converts the shift to a level count at 5 bits per level; for example, a rootShift of 10
        // gives 3.
        val rootShift = builder.rootShift / 5 + 1

        // An existing TrieIterator is reused through reset instead of allocating a new one after
        // every edit.
        val iterator = trieIterator
        if (iterator == null) {
            trieIterator = TrieIterator(root, rootSize, maxSize, rootShift)
        } else {
            iterator.reset(root, rootSize, maxSize, rootShift)
        }
    }

    override fun add(element: T) {
        checkForComodification()

        builder.add(index, element)
        ++index
        resetAfterModification()
    }

    override fun next(): T {
        checkForComodification()
        requireNext()

        lastIndex = index
        val iterator = trieIterator
        if (iterator == null) {
            // Return values from the tail
            val tail = builder.tail
            return tail[index++] as T
        }

        // Return values from the trie part
        return if (iterator.hasNext()) {
            ++index
            iterator.next()
        } else {
            val tail = builder.tail
            // Once the trie is exhausted, subtracting the iterator's offset turns the list index
            // into a position within the tail.
            val tailIndex = index++ - iterator.offset
            tail[tailIndex] as T
        }
    }

    override fun previous(): T {
        checkForComodification()
        requirePrevious()

        lastIndex = index - 1
        val iterator = trieIterator
        if (iterator == null) {
            // Return values from the tail
            val tail = builder.tail
            return tail[--index] as T
        }

        // Return values from the trie part
        if (index > iterator.offset) {
            val tail = builder.tail
            return tail[--index - iterator.offset] as T
        }
        --index
        return iterator.previous()
    }

    override fun remove() {
        checkForComodification()
        checkCanRemove()

        builder.remove(lastIndex)
        // After next, lastIndex is index - 1, so the cursor steps back over the removed element;
        // after previous, lastIndex equals index and the cursor stays where it is.
        if (lastIndex < index) {
            index = lastIndex
        }
        resetAfterModification()
    }

    override fun set(element: T) {
        checkForComodification()
        checkCanRemove()

        builder.set(lastIndex, element)
        // set keeps the size and lastIndex, so only the mod count and the trie iterator are
        // refreshed, and remove or set may follow again.
        expectedModCount = builder.getModCount()
        rebuildTrieIterator()
    }
}
