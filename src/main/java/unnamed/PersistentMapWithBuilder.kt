/*
 * putAll and the builder's build both return a PersistentMapWithBuilder, so updates produce map
 * values that can be chained.
 */
package unnamed

internal interface PersistentMapWithBuilder<K, V> : KeyValueMap<K, V> {
    val builder: PersistentMapBuilder<K, V>

    fun putAll(m: Map<out K, V>): PersistentMapWithBuilder<K, V>

    interface PersistentMapBuilder<K, V> : Map<K, V> {
        fun build(): PersistentMapWithBuilder<K, V>
    }
}
