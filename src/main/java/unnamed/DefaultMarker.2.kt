/*
 * A single stateless Marker instance shared by every user.
 */
package unnamed

object DefaultMarker : Marker
