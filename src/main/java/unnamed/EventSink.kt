/*
 * Marker interface adding no members beyond those inherited from HasContentPadding.
 */
package unnamed

interface EventSink : HasContentPadding {
}
