/*
 * A marker type with no members of its own; DefaultPlaceholder and SharedInstance3 are its shared instances.
 */
package unnamed

interface Marker5
