/*
 * Every emptyStore call returns one instance rather than allocating a new store.
 */
package unnamed

// Shared instance holding no entries.
private val empty = LongValueStore(0, LongArray(0), emptyArray<Any>())

fun emptyStore(): LongValueStore = empty
