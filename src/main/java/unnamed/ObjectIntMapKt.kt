/*
 * Shares one zero-capacity map, through an unchecked cast, as the empty ObjectIntMap for every key
 * type.
 */
package unnamed

import androidx.collection.MutableObjectIntMap
import androidx.collection.ObjectIntMap

private val EMPTY = MutableObjectIntMap<Any>(0)

fun <K> emptyObjectIntMap(): ObjectIntMap<K> = EMPTY as ObjectIntMap<K>

@Suppress("NOTHING_TO_INLINE")
inline fun <K> mutableObjectIntMapOf(): MutableObjectIntMap<K> = MutableObjectIntMap()
