/*
 * One shared BTCallback instance that adds no members of its own.
 */
package unnamed

object NoOpCallback : BTCallback
