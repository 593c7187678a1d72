/*
 * Extends PointerInputHandler with one no-argument onComplete notification.
 */
package unnamed

interface CompletionCallback : PointerInputHandler {
    fun onComplete()
}
