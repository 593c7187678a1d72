/*
 * Gives a name to a suspend processor of pinned items and adds no members.
 */
package unnamed

interface PinnedItemSource : SuspendProcessor<PinnedItem>
