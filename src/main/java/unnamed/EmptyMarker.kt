/*
 * A stateless singleton ViewModelEvent that carries no data at all.
 */
package unnamed

object EmptyMarker : ViewModelEvent
