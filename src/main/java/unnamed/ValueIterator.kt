/*
 * Reads each value from i() at k() - 1 after v receives k() + 2, with an unchecked cast to V.
 */
package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.c

internal class ValueIterator<K, V> : c<K, V, V>() {
    override fun next(): V {
        NoOpBooleanSink.a(n())
        v(k() + 2)
        return i()[k() - 1] as V
    }
}
