/*
 * Empty marker interface, itself annotated with InternalMarker, declaring no members.
 */
package unnamed

@InternalMarker
interface Marker4
