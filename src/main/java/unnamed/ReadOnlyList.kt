/*
 * The read-only list that UI states hold, so that Compose treats them as stable: the callers pass
 * it where an ImmutableList is expected. kotlinx.collections.immutable's ImmutableList.
 */
package unnamed

typealias ReadOnlyList<E> = kotlinx.collections.immutable.ImmutableList<E>
