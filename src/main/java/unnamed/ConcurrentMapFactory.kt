/*
 * Creates a ConcurrentHashMap sized by expectedSize and returns it typed as MutableMap.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal object ConcurrentMapFactory {
  fun <K, V> newConcurrentMap(expectedSize: Int): MutableMap<K, V> = ConcurrentHashMap<K, V>(expectedSize)
}
