/*
 * Walks the keys of a LongSparseArray in index order through a LongKeyIterator driven by a
 * position counter.
 */
package unnamed

import android.util.LongSparseArray

public object SparseArrays {
    @JvmStatic
    public fun <T> keyIterator(array: LongSparseArray<T>): LongKeyIterator = object: LongKeyIterator() {
        private var index = 0

        override fun nextKey(): Long = array.keyAt(index++)
        override fun hasNext(): Boolean = index < array.size()
    }
}
