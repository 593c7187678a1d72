/*
 * A tracker type with no members of its own; EmptyTracker is the one that does nothing.
 */
package unnamed

interface Tracker
