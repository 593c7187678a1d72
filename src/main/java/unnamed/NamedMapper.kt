/*
 * Maps a value of T together with an existing V to a V, under a name.
 */
package unnamed

interface NamedMapper<T, V> {
    fun withValue(value: T, type: V): V
    val name: String
}
