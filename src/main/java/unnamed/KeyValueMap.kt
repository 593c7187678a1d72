/*
 * Marker interface that extends the read-only Map without adding any members.
 */
package unnamed

interface KeyValueMap<K, V> : Map<K, V> {
}
