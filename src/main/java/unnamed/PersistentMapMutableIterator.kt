/*
 * Adds removal and in-place value replacement to an iterator over PersistentHashMap2, a trie
 * walked through an array of per-level Bucket path entries. After each change it rebuilds the path
 * by descending from the new root along the hash of the key it was about to return, so iteration
 * resumes at that key. It then resyncs modCount, so only changes made outside the iterator raise
 * ConcurrentModificationException.
 */
package unnamed

import java.util.ConcurrentModificationException

open class PersistentMapMutableIterator<K, V, T>(
    private val map: PersistentHashMap2<K, V>,
    path: Array<Bucket<K, V, T>>
) : BaseMap<K, V, T>(map.rootNode(), path), MutableIterator<T> {

    private var modCount = map.modCount()
    private var canRemove = false
    private var lastKey: K? = null

    private fun checkModCount() {
        if (map.modCount() != modCount) throw ConcurrentModificationException()
    }

    private fun checkCanRemove() {
        if (!canRemove) throw IllegalStateException()
    }

    private fun removeFromTrie(hash: Int, srcNode: MapStorage<*, *>, key: K?, shift: Int) {
        // Levels past the 30 hash bits (shift 7 onward, since 35 > 30) hold colliding keys, so the
        // key is found by a linear scan of the whole buffer.
        if (shift * 5 > 30) {
            val pathEntry = path()[shift]
            pathEntry.reset(
                srcNode.buffer(),
                srcNode.buffer().size,
                0
            )
            while (path()[shift].key() != key) {
                path()[shift].moveToNextKey()
            }
            updatePathIndex(shift)
            return
        }

        // Shift 2, for example, reads the hash segment at bit offset 10 and turns it into a
        // one-bit mask.
        val mask = 1 shl TrieUtils.indexSegment(hash, shift * 5)

        if (srcNode.hasEntryAt(mask)) {
            // branch has a value
            val index = srcNode.entryKeyIndex(mask)
            path()[shift].reset(
                srcNode.buffer(),
                srcNode.entryCount() * 2,
                index
            )
            updatePathIndex(shift)
        } else {
            // branch has no value
            val childIndex = srcNode.nodeIndex(mask)
            val nextNode = srcNode.nodeAt(childIndex)

            path()[shift].reset(
                srcNode.buffer(),
                srcNode.entryCount() * 2,
                childIndex
            )
            removeFromTrie(hash, nextNode, key, shift + 1)
        }
    }

    override fun next(): T {
        checkModCount()
        lastKey = currentKey()
        canRemove = true
        return super.next()
    }

    override fun remove() {
        checkCanRemove()

        // With no element left there is no position to restore, so only the map is changed.
        if (hasNext()) {
            val outdatedKey = currentKey()
            map.remove(lastKey)
            removeFromTrie(outdatedKey?.hashCode() ?: 0, map.rootNode(), outdatedKey, 0)
        } else {
            map.remove(lastKey)
        }

        lastKey = null
        canRemove = false
        modCount = map.modCount()
    }

    fun replaceValue(key: K, newValue: V) {
        // Absent keys are ignored, leaving the map, the path and modCount unchanged.
        if (!map.containsKey(key)) return

        if (hasNext()) {
            val outdatedKey = currentKey()
            map.put(key, newValue)
            removeFromTrie(outdatedKey?.hashCode() ?: 0, map.rootNode(), outdatedKey, 0)
        } else {
            map.put(key, newValue)
        }

        modCount = map.modCount()
    }
}
