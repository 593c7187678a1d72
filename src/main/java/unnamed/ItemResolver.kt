/*
 * Maps a T8 item to an Int; defaultValue returns null unless an implementer overrides it.
 */
package unnamed

interface ItemResolver {
    fun resolve(item: T8): Int

    fun defaultValue(): Any? = null
}
