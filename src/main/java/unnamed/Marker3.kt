/*
 * A marker type with no members of its own; Empty2 is its shared instance, OpenError a value of it.
 */
package unnamed

interface Marker3
