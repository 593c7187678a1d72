/*
 * Provides a single stateless NullObject instance with no members of its own.
 */
package unnamed

object SharedInstance2 : NullObject
