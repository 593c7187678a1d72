/*
 * A live, mutable view of an ordered persistent map builder's values: size, lookup and iteration
 * read the builder directly, clear empties it, and adding is refused because a value alone has no
 * key.
 */
package unnamed

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMapBuilder

internal class MapValuesCollection<K, V>(private val builder: PersistentOrderedMapBuilder<K, V>): AbstractCollectionBase<V>(), MutableCollection<V>{
    override val size: Int
        get() = builder.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun contains(element: V): Boolean {
        return builder.containsValue(element)
    }

    override fun iterator(): MutableIterator<V> {
        return MapValuesIterator(builder)
    }

}
