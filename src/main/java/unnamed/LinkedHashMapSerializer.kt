/*
 * Serializes maps through a LinkedHashMap builder, which keeps entries in insertion order, and
 * returns the finished builder as the Map without copying it.
 */
package unnamed

class LinkedHashMapSerializer<K, V>(
    kSerializer: ux1<K>,
    vSerializer: ux1<V>
) : dS1<K, V, Map<K, V>, LinkedHashMap<K, V>>(kSerializer, vSerializer) {

    override val descriptor: Vv3 = PI1(
        kSerializer.descriptor,
        vSerializer.descriptor
    )

    override fun a(): LinkedHashMap<K, V> = LinkedHashMap()

    override fun LinkedHashMap<K, V>.b(): Int = size * 2

    override fun LinkedHashMap<K, V>.c(size: Int) {}

    override fun Map<K, V>.d(): Iterator<Map.Entry<K, V>> = iterator()

    override fun Map<K, V>.e(): Int = size

    /**
     * An input that is already a LinkedHashMap is reused as is; any other map is copied into a new
     * one.
     */
    override fun Map<K, V>.k(): LinkedHashMap<K, V> =
        this as? LinkedHashMap<K, V> ?: LinkedHashMap(this)

    override fun LinkedHashMap<K, V>.l(): Map<K, V> = this
}
