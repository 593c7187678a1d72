/*
 * Builds a Renderer as an IntStatus, which wraps 2 when no value is given.
 */
package unnamed

object StatusFactory {
    fun create(value: Int = 2): Renderer = IntStatus(value)
}
