/*
 * Iterates map entries from a table with keys and values in adjacent slots, two slots per entry.
 */
package unnamed

class EntryIterator<K : Any?, V : Any?>(private val map: MapEntryIterator<K, V>) : Bucket<K, V, MutableMap.MutableEntry<K, V>>() {
    override fun next(): MutableMap.MutableEntry<K, V> {
        setFlag(checkForComodification())
        setCurrentIndex(currentIndex() + 2)
        return MapEntry(map, table()[currentIndex() - 2], table()[currentIndex() - 1])
    }
}
