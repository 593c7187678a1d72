/*
 * Iterates a list whose leading elements live in a trie and whose remaining elements live in a
 * tail array. A TrieListIterator handles positions inside the trie, and this iterator indexes the
 * tail itself.
 */
package unnamed

/**
 * List iterator that walks the [root] trie first and then the [tail] array.
 */
public class TrieTailIterator<out T>(
    root: Array<Any?>,
    private val tail: Array<T>,
    index: Int,
    size: Int,
    rootShift: Int
) : BoundedListIterator<T>(index, size) {

    private val trieIterator: TrieListIterator<T>

    init {
        val rootSize = tailOffset(size)
        // A start index past the trie leaves the trie iterator at its end, so next() reads from
        // the tail.
        val rootIndex = index.coerceAtMost(rootSize)
        trieIterator = TrieListIterator(root, rootIndex, rootSize, rootShift)
    }

    override fun next(): T {
        requireNext()
        if (trieIterator.hasNext()) {
            cursor += 1
            return trieIterator.next()
        } else {
            // The tail slot is the cursor minus the trie size: with a trie size of 32 and a cursor
            // of 33, this reads tail[1].
            return tail[cursor++ - trieIterator.size]
        }
    }

    override fun previous(): T {
        requirePrevious()
        if (cursor > trieIterator.size) {
            return tail[--cursor - trieIterator.size]
        } else {
            cursor -= 1
            return trieIterator.previous()
        }
    }
}
