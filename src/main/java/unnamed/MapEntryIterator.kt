/*
 * Wraps a PersistentMapMutableIterator over the given PersistentHashMap as a mutable entry
 * iterator, forwarding next, hasNext and remove, and routing put through replaceValue.
 */
package unnamed

internal class MapEntryIterator<K, V>(map: PersistentHashMap<K, V>) : MutableIterator<MutableMap.MutableEntry<K, V>> {
    private val iterator = PersistentMapMutableIterator<K, V, MutableMap.MutableEntry<K, V>>(map, Array(8) { EntryIterator(this) })

    override fun next() = iterator.next()

    fun put(key: K, value: V) {
        iterator.replaceValue(key, value)
    }

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun remove() = iterator.remove()
}
