/*
 * Holds one shared ClosedSentinel, built with null when the file loads.
 */
package unnamed

val instance: ClosedSentinel = ClosedSentinel(null)
