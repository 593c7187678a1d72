/*
 * Provides a single shared Marker instance that has no state of its own.
 */
package unnamed

object DefaultMarker : Marker
