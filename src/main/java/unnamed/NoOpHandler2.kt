/*
 * Declares a singleton EventHandler that adds no members of its own.
 */
package unnamed

object NoOpHandler2 : EventHandler
