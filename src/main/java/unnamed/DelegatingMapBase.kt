/*
 * Mutable map base in which subclasses supply only entries; keys, values and size come from
 * java.util.AbstractMap, which builds them over that entry set.
 */
package unnamed

import java.util.AbstractMap

abstract class DelegatingMapBase<K, V> protected constructor() : MutableMap<K, V>, AbstractMap<K, V>() {

    abstract override val entries: MutableSet<MutableMap.MutableEntry<K, V>>

    override val keys: MutableSet<K>
        get() = super.keys
    override val size: Int
        get() = super.size
    override val values: MutableCollection<V>
        get() = super.values
}
