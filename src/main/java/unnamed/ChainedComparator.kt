/*
 * Orders items by first. Only on a tie are both items cast to SemanticsNode and their q() values
 * compared with second, so a tie between items that are not SemanticsNode throws
 * ClassCastException.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsNode

class ChainedComparator<T>(
    internal val first: Comparator<T>,
    internal val second: Comparator<Any?>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val result = first.compare(o1, o2)
        if (result == 0) {
            return second.compare((o1 as SemanticsNode).q(), (o2 as SemanticsNode).q())
        }
        return result
    }
}
