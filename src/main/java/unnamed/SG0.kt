/*
 * The short name under which screens' states and the in-app message repository turn a list into
 * an immutable list (xm1, see JetpackNames.kt): SG0.g.
 */
package unnamed

import kotlinx.collections.immutable.toImmutableList

object SG0 {
    fun <T> g(items: Iterable<T>): xm1<T> = items.toImmutableList()
}
