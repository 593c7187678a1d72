/*
 * Read-only set view of a persistent ordered map's keys; membership and size delegate to the map,
 * and iteration to PersistentOrderedSetIterator.
 */
package unnamed

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

class PersistentOrderedSetView<K, V>(private val map: PersistentOrderedMap<K, V>) : AbstractSet<K>(), ReadOnlySet<K> {
        override fun contains(element: K): Boolean = map.containsKey(element)
        override val size: Int get() = map.size
        override fun iterator(): Iterator<K> = PersistentOrderedSetIterator(map)
    }
