/*
 * Provides the search helpers for HashedArraySet, which keeps hashes sorted and array in matching
 * order. indexOf finds a slot with the hash by binary search, then scans the neighbouring slots
 * that share that hash for an equal element.
 */
package unnamed

import java.util.ConcurrentModificationException

internal fun <E> HashedArraySet<E>.allocateArrays(size: Int) {
    hashes = IntArray(size)
    array = arrayOfNulls(size)
}

internal fun <E> HashedArraySet<E>.binarySearchIndex(hashCode: Int): Int {
    // An out-of-range index during the search means the arrays changed underneath it.
    return try {
        ArrayUtils.binarySearchInts(hashes, size, hashCode)
    } catch (e: IndexOutOfBoundsException) {
        // The arrays changed while being searched
        throw ConcurrentModificationException()
    }
}

internal fun <E> HashedArraySet<E>.indexOf(element: Any?, hash: Int): Int {
    val size = size
    if (size == 0) return -1
    val index = binarySearchIndex(hash)
    // A negative result means the hash is absent and is passed through unchanged.
    if (index < 0) return index
    if (element == this.array[index]) return index
    // linear probe forward
    var end = index + 1
    while (end < size && hashes[end] == hash) {
        if (element == this.array[end]) return end
        end++
    }
    // linear probe backward
    var i = index - 1
    while (i >= 0 && hashes[i] == hash) {
        if (element == this.array[i]) return i
        i--
    }
    // Not found: encode the insertion point after the run of equal hashes
    return end.inv()
}

/**
 * Null elements are stored under hash 0.
 */
internal fun <E> HashedArraySet<E>.indexOfNull(): Int = indexOf(element = null, hash = 0)
