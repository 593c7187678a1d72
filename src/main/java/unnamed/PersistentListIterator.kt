/*
 * Walks a persistent list kept as a trie plus a tail array with one shared index: positions below
 * the node's size come from the trie node, and the rest from tail[index minus node size].
 */
package unnamed

class PersistentListIterator<T>(
    root: Array<Any?>,
    private val tail: Array<T>,
    index: Int,
    size: Int,
    rootSize: Int,
) : ListIteratorBase<T>(index, size) {
    private val node: PersistentListNode<T>

    init {
        val trieSize = androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.rootSize(size)
        val trieIndex = index.coerceAtMost(trieSize)
        this.node = PersistentListNode(root, trieIndex, trieSize, rootSize)
    }

    override fun next(): T {
        checkNextModification()
        if (node.hasNext()) {
            setCurrentIndex(currentIndex() + 1)
            return node.next()
        }
        val tail = this.tail
        val current = currentIndex()
        setCurrentIndex(current + 1)
        // For example, with node size 32 and current 33, this returns tail[1] and moves the index
        // to 34.
        return tail[current - node.size()]
    }

    override fun previous(): T {
        checkPreviousModification()
        // At exactly node size, stepping back re-enters the trie instead of reading the tail.
        return if (currentIndex() > node.size()) {
            val tail = this.tail
            setCurrentIndex(currentIndex() - 1)
            tail[currentIndex() - node.size()]
        } else {
            setCurrentIndex(currentIndex() - 1)
            node.previous()
        }
    }
}
