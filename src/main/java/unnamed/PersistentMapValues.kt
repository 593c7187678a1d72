/*
 * Presents a persistent ordered map's values as a read-only collection. It holds only a reference
 * to the map, so size, membership and iteration always reflect that same map.
 */
package unnamed

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

/**
 * This implementation is based on immutable structure of the map and stores only a reference to it, which makes it very light
 */
internal class PersistentMapValues<out K, out V>(
    private val map: PersistentOrderedMap<K, V>
) : AbstractCollection<V>(), TypedCollection<V> {
    override fun contains(element: @UnsafeVariance V): Boolean = map.containsValue(element)
    override val size: Int
        get() = map.size

    /**
     * Each call returns a fresh iterator over the wrapped map.
     */
    override fun iterator(): Iterator<V> = PersistentOrderedMapIterator(map)
}
