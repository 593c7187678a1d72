/*
 * A single shared instance that carries the Marker type and has no members.
 */
package unnamed

object Singleton : Marker
