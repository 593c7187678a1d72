/*
 * Declares a singleton object with no members, useful only for its identity.
 */
package unnamed

object EmptyMarker
