/*
 * Marks a SuspendProcessor of Selection values; it adds no members.
 */
package unnamed

interface SelectionSource : SuspendProcessor<Selection>
