/*
 * Wraps an Android SparseArray keyed by Int behind get and put calls; the public constructor sets
 * only its starting capacity, which defaults to ten.
 */
package unnamed

import android.util.SparseArray

class SparseArrayWrapper<E> private constructor(
    private val sparseArray: SparseArray<E>,
) {

    constructor(size: Int = 10) : this(SparseArray<E>(size))

    fun getValue(key: Int): E {
        return sparseArray.get(key)
    }

    fun putValue(key: Int, value: E) {
        sparseArray.put(key, value)
    }
}
