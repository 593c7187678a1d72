/*
 * Gives a read-only set view of a persistent ordered map's entries, with size and contains
 * delegated to the map and iteration walking it in order.
 */
package unnamed

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

internal class PersistentEntrySet<K, V>(
    private val map: PersistentOrderedMap<K, V>
) : AbstractSet<Map.Entry<K, V>>(),
    ReadOnlySet<Map.Entry<K, V>> {
    override fun contains(element: Map.Entry<K, V>): Boolean = MapImplementation.containsEntry(map, element)

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<Map.Entry<K, V>> = PersistentOrderedMapEntriesIterator(map)
}
