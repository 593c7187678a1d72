/*
 * An event that a view model hands on; EmptyMarker is the one that carries nothing.
 */
package unnamed

interface ViewModelEvent
