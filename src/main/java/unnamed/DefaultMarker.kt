/*
 * Provides a single shared Marker instance that has no state of its own.
 *
 * Merged in from DefaultMarker.2.kt:
 * A single stateless Marker instance shared by every user.
 */
package unnamed

object DefaultMarker : Marker
