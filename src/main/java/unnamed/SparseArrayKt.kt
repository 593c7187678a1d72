/*
 * Extends SparseArray with a lookup and a compaction that both treat slots holding the DELETED
 * sentinel as absent, over the first size slots of its sorted keys and parallel values. get
 * binary-searches the keys, and compact shifts live entries left, keeping their order.
 */
package unnamed

private val DELETED = Any()

/**
 * Removes the entries that are marked as deleted.
 */
fun SparseArray<*>.gc() = compact()

/**
 * Gets the object mapped from the specified key, or `null` if no such mapping has been made.
 */
@Suppress("UNCHECKED_CAST")
fun <E> SparseArray<E>.get(key: Int): E? {
    val i = ArrayUtils.binarySearchInts(keys, size, key)
    return if (i < 0 || values[i] === DELETED) {
        null
    } else {
        values[i] as E
    }
}

/**
 * Moves the live entries to the front of the key and value arrays and shrinks the size to their count.
 */
private fun SparseArray<*>.compact() {
    val size = size
    val keys = keys
    val values = values
    var o = 0
    for (i in 0 until size) {
        if (values[i] !== DELETED) {
            if (i != o) {
                keys[o] = keys[i]
                values[o] = values[i]
                // Nulling the vacated slot keeps each moved value referenced only once.
                values[i] = null
            }
            o++
        }
    }

    garbage = false
    this.size = o
}
