/*
 * Marker interface that adds no members to HasContentPadding.
 */
package unnamed

interface DebuggableSink: HasContentPadding
