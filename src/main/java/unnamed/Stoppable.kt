/*
 * Declares a single stop operation for components that can be halted.
 */
package unnamed

interface Stoppable {
    fun stop()
}
