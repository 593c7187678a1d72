/*
 * Reads value from the current Links; setValue derives a new Links via withValue, writes it back
 * under the same key, and returns the old value.
 */
package unnamed

/** Mutable map entry whose value changes are written back to the backing map. */
internal class LinkedMapEntry<K, V>(
    private val mutableMap: MutableMap<K, Links<V>>,
    key: K,
    private var links: Links<V>
) : LinkedNode<K, V>(key, links.value), MutableMap.MutableEntry<K, V> {

    override val value: V
        get() = links.value

    override fun setValue(newValue: @UnsafeVariance V): V {
        val oldValue = links.value
        links = links.withValue(newValue)
        mutableMap[key] = links
        return oldValue
    }
}
