/*
 * Declares a singleton object with no members; only its identity distinguishes it.
 */
package unnamed

object NullSentinel
