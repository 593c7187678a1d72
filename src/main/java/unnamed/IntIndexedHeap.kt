/*
 * insert returns a handle that remove later takes, and peekOrDefault reads the minimum from slot
 * 0. Every swap moves a key and its handle together and rewrites links for both, so links[handle]
 * always names that handle's current slot. Once a handle is released, the same links entry instead
 * chains the free list that starts at freeHead.
 */
package unnamed

/**
 * A compact binary min-heap for primitive integers.
 *
 * Keys are stored in [keys], aligned entry handles in [handles], and stable handle-to-slot links
 * in [links]. Handles remain valid while the item stays in the heap.
 */
internal class IntIndexedHeap {
    private var size = 0
    private var keys = IntArray(16)
    private var handles = IntArray(16)
    /**
     * Each unused entry points to the next index, so the free list starts as 0, 1, 2 and so on,
     * beginning at freeHead 0.
     */
    private var links = IntArray(16) { it + 1 }
    private var freeHead = 0

    fun insert(key: Int): Int {
        ensureCapacity(size + 1)
        val slot = size++
        val handle = allocateHandle()
        keys[slot] = key
        handles[slot] = handle
        links[handle] = slot
        siftUp(slot)
        return handle
    }

    fun peekOrDefault(defaultValue: Int): Int {
        return if (size > 0) keys[0] else defaultValue
    }

    fun remove(handle: Int) {
        val slot = links[handle]
        val last = --size
        // The removed item goes to the last slot, which the reduced size no longer covers. The
        // item moved into its place may belong higher or lower, so both sifts run and at most one
        // of them moves it.
        swap(slot, last)
        siftUp(slot)
        siftDown(slot)
        releaseHandle(handle)
    }

    // Freed handles are reused before the handle table grows.
    private fun allocateHandle(): Int {
        // freeHead only reaches the table end when every handle is live. Growing from 16 to 32
        // gives links[16] = 17, which continues the chain.
        if (freeHead >= links.size) {
            val expanded = IntArray(links.size * 2) { it + 1 }
            links.copyInto(expanded)
            links = expanded
        }
        val handle = freeHead
        freeHead = links[handle]
        return handle
    }

    private fun releaseHandle(handle: Int) {
        links[handle] = freeHead
        freeHead = handle
    }

    private fun ensureCapacity(minCapacity: Int) {
        if (minCapacity <= keys.size) {
            return
        }
        // Doubling once is enough because insert asks for only one more slot. links grows
        // separately, in allocateHandle.
        val newCapacity = keys.size * 2
        val newKeys = IntArray(newCapacity)
        val newHandles = IntArray(newCapacity)
        keys.copyInto(newKeys)
        handles.copyInto(newHandles)
        keys = newKeys
        handles = newHandles
    }

    private fun siftUp(index: Int) {
        val keys = keys
        val key = keys[index]
        var i = index
        while (i > 0) {
            // For i = 5 this gives ((5 + 1) ushr 1) - 1 = 2, the same as (i - 1) / 2.
            val parent = ((i + 1) ushr 1) - 1
            if (keys[parent] <= key) {
                break
            }
            swap(parent, i)
            i = parent
        }
    }

    private fun siftDown(index: Int) {
        val keys = keys
        var i = index
        // Only slots below size / 2 have a left child.
        val half = size ushr 1
        while (i < half) {
            val child = (i + 1) shl 1
            val childIndex = child - 1
            val childKey = keys[childIndex]
            val rightIndex = child
            // A missing right child reads as Int.MAX_VALUE, so the left child wins the comparison
            // below. Ties also go to the left child.
            val rightKey = if (rightIndex < size) keys[rightIndex] else Int.MAX_VALUE
            val bestChildIndex: Int
            val bestChildKey: Int
            if (rightKey < childKey) {
                bestChildIndex = rightIndex
                bestChildKey = rightKey
            } else {
                bestChildIndex = childIndex
                bestChildKey = childKey
            }
            if (bestChildKey >= keys[i]) {
                return
            }
            swap(bestChildIndex, i)
            i = bestChildIndex
        }
    }

    private fun swap(left: Int, right: Int) {
        val keys = keys
        val handles = handles
        val links = links

        val keyTmp = keys[left]
        keys[left] = keys[right]
        keys[right] = keyTmp

        val handleTmp = handles[left]
        handles[left] = handles[right]
        handles[right] = handleTmp

        links[handles[left]] = left
        links[handles[right]] = right
    }
}
