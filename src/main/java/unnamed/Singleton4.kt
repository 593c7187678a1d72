/*
 * Declares a single object with no members, used only by identity.
 */
package unnamed

object Singleton
