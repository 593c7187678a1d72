/*
 * A tag type with no members; EmptyMarker4 and SharedInstance5 are its shared instances.
 */
package unnamed

interface Tagged2
