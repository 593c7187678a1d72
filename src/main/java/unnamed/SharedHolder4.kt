/*
 * Holds one shared ClosedSentinel, built with null when the file loads.
 */
package unnamed

private val instance: ClosedSentinel = ClosedSentinel(null)
