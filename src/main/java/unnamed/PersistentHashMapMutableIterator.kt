/*
 * Iterates a PersistentHashMapBuilder and lets callers remove or replace entries while iterating.
 * Each next stores h() as lastKey and allows one remove. Both remove and put change the builder
 * and then call removeFromPath to rebuild the path toward the next entry. After each such change,
 * expectedModCount is re-read from builder.q(), so next compares against the state left by this
 * iterator's own changes.
 */
package unnamed

import java.util.ConcurrentModificationException
import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder
import kotlinx.collections.immutable.implementations.immutableMap.a
import kotlinx.collections.immutable.implementations.immutableMap.b_2
import kotlinx.collections.immutable.implementations.immutableMap.c

open class PersistentHashMapMutableIterator<K, V, T>(private val builder: PersistentHashMapBuilder<K, V>, path: Array<c<K, V, T>>) : a<K, V, T>(builder.r(), path), MutableIterator<T> {
    private var lastKey: K? = null
    /**
     * Set by next and cleared by remove, so calling remove twice without a next in between throws
     * IllegalStateException.
     */
    private var canRemove = false
    private var expectedModCount: Int

    init {
        expectedModCount = builder.q()
    }

    private fun checkForConcurrentModification() {
        if (builder.q() != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun checkCanRemove() {
        if (!canRemove) {
            throw IllegalStateException()
        }
    }

    @Override
    override fun next(): T {
        checkForConcurrentModification()
        lastKey = h()
        canRemove = true
        return super.next()
    }

    @Override
    override fun remove() {
        checkCanRemove()
        // h() is read before the builder changes, so the rebuild can aim at that key. When no
        // entry follows, there is no path left to rebuild.
        if (hasNext()) {
            val key = h()
            builder.remove(lastKey)
            // The removal may have restructured the trie, so the path is rebuilt down to the next key
            removeFromPath(key.hashCode(), builder.r(), key, 0)
        } else {
            builder.remove(lastKey)
        }
        lastKey = null
        canRemove = false
        expectedModCount = builder.q()
    }

    private fun removeFromPath(hash: Int, oldNode: b_2<*, *>, key: K, fromIndex: Int) {
        // With fromIndex 7, 7*5 = 35 > 30, so depth 7 and deeper scan the node's m() entries with
        // p() until g() equals key. With fromIndex 6, 6*5 = 30, so the hash branch is still used.
        if (fromIndex * 5 > 30) {
            k()[fromIndex].s(oldNode.m(), oldNode.m().size, 0)
            while (k()[fromIndex].g() != key) {
                k()[fromIndex].p()
            }
            o(fromIndex)
            return
        }
        // Shifting 1 by the segment gives a one-bit mask. Each recursion adds 1 to fromIndex, so
        // the next level reads the next 5 bits of the hash.
        val hashPositionInNode = 1 shl BitUtils.indexSegment(hash, 5 * fromIndex)
        if (oldNode.n(hashPositionInNode)) {
            val index = oldNode.j(hashPositionInNode)
            k()[fromIndex].s(oldNode.m(), oldNode.i() * 2, index)
            o(fromIndex)
        } else {
            val childIndex = oldNode.J(hashPositionInNode)
            val node = oldNode.I(childIndex)
            k()[fromIndex].s(oldNode.m(), oldNode.i() * 2, childIndex)
            removeFromPath(hash, node, key, fromIndex + 1)
        }
    }

    fun put(key: K, value: V) {
        // Keys missing from the builder are ignored, so put never adds an entry.
        if (key !in builder) {
            return
        }
        if (hasNext()) {
            val nextKey = h()
            builder[key] = value
            // rebuild the path down to the next key
            removeFromPath(nextKey.hashCode(), builder.r(), nextKey, 0)
        } else {
            builder[key] = value
        }
        expectedModCount = builder.q()
    }
}
