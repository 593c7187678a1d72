/*
 * Provides a stateless singleton implementation of Marker2 with no members.
 */
package unnamed

object EmptyMarker2 : Marker2 {
}
