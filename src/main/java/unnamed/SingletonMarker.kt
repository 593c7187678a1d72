/*
 * Declares a stateless singleton that implements Marker and has no members.
 */
package unnamed

object SingletonMarker : Marker
