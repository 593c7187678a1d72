/*
 * One shared NoOpHandler instance with no members of its own.
 */
package unnamed

object NoOpListener2 : NoOpHandler
