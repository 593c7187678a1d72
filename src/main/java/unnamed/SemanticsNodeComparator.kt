/*
 * Orders by the wrapped comparator and casts to SemanticsNode only on ties, so other element types
 * fail only when it returns zero.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsNode

// Falls back to the node id when the wrapped comparator reports a tie.
class SemanticsNodeComparator<T>(
    private val comparator: Comparator<T>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val i = comparator.compare(o1, o2)
        return if (i == 0) {
            compareValues((o1 as SemanticsNode).id, (o2 as SemanticsNode).id)
        } else {
            i
        }
    }
}
