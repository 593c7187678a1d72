/*
 * Adds no members beyond tagging a HasContentPadding type.
 */
package unnamed

interface ReadOnlyMarker : HasContentPadding
