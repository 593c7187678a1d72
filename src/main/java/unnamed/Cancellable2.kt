/*
 * Single-method contract for something whose ongoing work can be cancelled.
 */
package unnamed

internal interface Cancellable2 {
    fun cancel()
}
