/*
 * Immutable hash map backed by the node tree in d: every query passes the key's hash, the key and
 * a shift of 0 down to that node, and each update wraps whatever node comes back in a new map. The
 * entry count is carried with the node rather than recomputed.
 */
package unnamed

open class PersistentHashMap<K, V>(
    private val d: AbsNode<K, V>,
    /**
     * Returns the number of entries in this map.
     */
    override val size: Int,
) : AbstractPersistentMap<K, V>(), Map<K, V>, PersistentMapContract<K, V> {

    fun C(): AbsNode<K, V> {
        return d
    }

    /**
     * Returns `true` if this map contains the specified [key].
     */
    override fun containsKey(key: K): Boolean {
        // A null key is hashed as 0 and looked up like any other key.
        return d.containsKey(key?.hashCode() ?: 0, key, 0)
    }

    /**
     * Returns the value corresponding to the given [key], or `null` if such a key is not present in the map.
     */
    override operator fun get(key: K): V? {
        return d.get(key?.hashCode() ?: 0, key, 0)
    }

    /**
     * Returns a [Set] of all key-value pairs in this map.
     */
    final override val entries: Set<Map.Entry<K, V>>
        get() = EntrySet(this)
    override val keys: ReadOnlySet<K> get() = KeysSet(this)
    override val values: ReadOnlyCollection<V> get() = ValuesCollection(this)

    /**
     * Returns a new map with the given [key] mapped to [value], or this map if nothing changed.
     */
    open fun E(key: K, value: V): PersistentHashMap<K, V> {
        // A null put result keeps this same instance; otherwise the size moves by the reported
        // sizeDelta.
        val newNode = d.put(key?.hashCode() ?: 0, key, value, 0) ?: return this
        return PersistentHashMap(newNode.node, size + newNode.sizeDelta)
    }

    /**
     * Returns a new map with the specified [key] removed from the original map.
     */
    open fun F(key: K): PersistentHashMap<K, V> {
        // No node after removal yields the shared empty map; the same node back means the key was
        // absent, so size is kept.
        val newNode = d.remove(key?.hashCode() ?: 0, key, 0)
            ?: return emptyOf()
        return if (d === newNode) this else PersistentHashMap(newNode, size - 1)
    }

    companion object {
        private val h = PersistentHashMap(AbsNode.emptyNode, 0)

        fun <K, V> emptyOf(): PersistentHashMap<K, V> = h as PersistentHashMap<K, V>
    }
}
