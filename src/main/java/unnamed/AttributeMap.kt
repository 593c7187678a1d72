/*
 * Holds typed attribute values in a mutable hash map keyed by AttributeKey, filled from a seed
 * Attributes when built. Reads cast the stored value back to the key's type. Equality accepts any
 * Attributes with the same key count and equal values per key, while the hash comes from the
 * backing map.
 */
package unnamed

class AttributeMap(
    seed: Attributes = emptyAttributes()
) : KeyValueStore {

    private val entries = mutableMapOf<AttributeKey<*>, Any>()

    init {
        // Copies the seed's entries into this map
        putAll(seed)
    }

    override val keys: Set<AttributeKey<*>>
        get() = entries.keys

    override fun <T> get(key: AttributeKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return entries[key] as T?
    }

    override fun contains(key: AttributeKey<*>): Boolean {
        return entries.containsKey(key)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is Attributes) return false
        // Equal sizes plus a match for every key here means other cannot hold extra keys.
        if (keys.size != other.keys.size) return false
        for (key in keys) {
            @Suppress("UNCHECKED_CAST")
            if (!contains(key) || get(key as AttributeKey<Any>) != other.get(key as AttributeKey<Any>)) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return entries.hashCode()
    }

    override val isEmpty: Boolean
        get() = entries.isEmpty()

    override fun toString(): String {
        return entries.toString()
    }

    override fun <T : Any> putValue(key: AttributeKey<T>, value: T) {
        // Values are typed Any, never null, so a null from get always means the key is absent.
        entries[key] = value
    }

    override fun <T> removeValue(key: AttributeKey<T>) {
        entries.remove(key)
    }
}
