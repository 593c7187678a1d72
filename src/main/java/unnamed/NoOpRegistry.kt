/*
 * Gives one shared Registry instance that declares no members of its own.
 */
package unnamed

object NoOpRegistry : Registry
