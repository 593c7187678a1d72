/*
 * Exposes a persistent hash map's keys as a set, answering membership and size from the map
 * itself.
 */
package unnamed

class MapKeySet<K, V>(private val map: PersistentHashMap<K, V>) : BaseSet<K>(), ExtendedSet<K> {
    override fun contains(element: K): Boolean = map.containsKey(element)

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<K> = MapKeyIterator(map.root)
}
