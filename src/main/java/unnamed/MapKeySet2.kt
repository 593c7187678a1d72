/*
 * Presents the keys of a PersistentHashMap2 as a set: size, membership and iteration query the map
 * on each call, so the view follows later changes to the map.
 */
package unnamed

/**
 * A [MutableSet] view of the keys of [map]. Removing and clearing
 * write through to the map; adding is not supported.
 */
class MapKeySet2<K, V>(private val map: PersistentHashMap2<K, V>) :
        AbstractMutableSet<K>() {

    override fun clear() = map.clear()

    override fun add(element: K): Boolean {
        throw UnsupportedOperationException()
    }

    override fun contains(element: K): Boolean {
        return map.containsKey(element)
    }

    override val size: Int
        get() = map.size

    override fun iterator(): MutableIterator<K> {
        return MapKeyIterator(map)
    }

    /**
     * An absent key returns false and leaves the map untouched; a present key is removed and
     * returns true.
     */
    override fun remove(element: K): Boolean {
        if (map.containsKey(element)) {
            map.remove(element)
            return true
        } else
        return false

    }
}
