/*
 * next passes n() to NoOpBooleanSink, calls v(k() + 2), then returns i()[k() - 2] cast unchecked
 * to K.
 */
package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.c

internal class PersistentMapKeysIterator<out K, out V> : c<K, V, K>() {
    override fun next(): K {
        NoOpBooleanSink.accept(this.n())
        this.v(this.k() + 2)

        @Suppress("UNCHECKED_CAST")
        val result = i()[this.k() - 2] as K
        return result
    }
}
