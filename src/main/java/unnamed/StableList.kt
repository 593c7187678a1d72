/*
 * The list type that the Compose screens hand their composables (stable for recomposition):
 * kotlinx's ImmutableList under the name the screens use, and the conversion they call.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

typealias StableList<E> = ImmutableList<E>

fun <E> Iterable<E>.toStableList(): StableList<E> = toImmutableList()
