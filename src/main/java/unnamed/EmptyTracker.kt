/*
 * Singleton Tracker implementation with no members or state of its own.
 */
package unnamed

object EmptyTracker : Tracker
