/*
 * Declares a member-free singleton; every reference gives the same instance.
 */
package unnamed

object EmptyHolder
