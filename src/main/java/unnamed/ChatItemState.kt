/*
 * The immutable list that the screens' UI states hold their rows in (partner cells' community icons,
 * message rows, grouped sections): kotlinx's ImmutableList under the name the states give it.
 */
package unnamed

typealias ChatItemState<E> = kotlinx.collections.immutable.ImmutableList<E>
