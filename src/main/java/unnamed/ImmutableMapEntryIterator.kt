/*
 * Yields each map entry as a LinkedNode holding the key and value read as a pair from the buffer.
 */
package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.c

class ImmutableMapEntryIterator<K, V> : c<K, V, Map.Entry<K, V>>() {
    override operator fun next(): Map.Entry<K, V> {
        NoOpBooleanSink.accept(n())
        // Keys and values sit in adjacent buffer slots
        v(k() + 2)
        // After the step of two, offsets -2 and -1 point at the pair just passed.
        @Suppress("UNCHECKED_CAST")
        return LinkedNode(i()[k() - 2] as K, i()[k() - 1] as V)
    }
}
