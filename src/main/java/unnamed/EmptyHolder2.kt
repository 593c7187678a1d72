/*
 * Declares an internal class with no members, state or behaviour.
 */
package unnamed

internal class EmptyHolder2
