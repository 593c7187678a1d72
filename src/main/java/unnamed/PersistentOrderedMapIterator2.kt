/*
 * Iterates over only the values of a PersistentOrderedMap by delegating to
 * PersistentOrderedMapIterator, built from map.B() and map.C(), and returning value() of each
 * element.
 */
package unnamed

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

class PersistentOrderedMapIterator2<out K, out V> (map: PersistentOrderedMap<K, V>) : Iterator<V> {
    private val iterator = PersistentOrderedMapIterator(map.B(), map.C())
    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): V = iterator.next().value()
}
