/*
 * Callback interface receiving each InputEvent through a single onEvent method.
 */
package unnamed

interface EventListener {
    fun onEvent(event: InputEvent)
}
