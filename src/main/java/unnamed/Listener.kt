/*
 * A functional interface, so a lambda that receives each PointerIconWrapper event can implement
 * it.
 */
package unnamed

fun interface Listener {

    fun onEvent(event: PointerIconWrapper)
}
