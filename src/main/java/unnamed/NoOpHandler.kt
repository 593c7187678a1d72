/*
 * Single shared Handler instance that declares no members of its own.
 */
package unnamed

object NoOpHandler: Handler
