/*
 * Iterates the keys of a persistent ordered map builder by driving an OrderedMapIterator: next
 * advances the delegate and then reads its current key, and remove goes to the delegate.
 */
package unnamed

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMapBuilder

class PersistentOrderedMapIterator<K, V>(
    map: PersistentOrderedMapBuilder<K, V>
) : MutableIterator<K> {
    private val delegate = OrderedMapIterator(map.o(), map)

    override fun hasNext(): Boolean {
        return delegate.hasNext()
    }

    override fun next(): K {
        delegate.next()
        return delegate.currentKey() as K
    }

    override fun remove() {
        delegate.remove()
    }
}
