/*
 * Index helpers for a trie of 32-slot arrays: a level's 5-bit slot, a new leaf, and where the tail
 * starts.
 */
package unnamed

fun indexAtLevel(index: Int, level: Int): Int = index shr level and 0x1F

fun createLeafWithFirst(first: Any?): Array<Any?> = arrayOfNulls<Any?>(32).also { it[0] = first }

fun tailOffset(size: Int): Int = size - 1 and 0b1_1111.inv()

/**
 * Returns an empty, read-only [ImmutableList] of type [E].
 */
fun <E> emptyPersistentVector(): ImmutableList<E> = PersistentVector.emptyOf<E>()
