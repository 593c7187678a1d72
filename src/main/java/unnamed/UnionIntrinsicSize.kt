/*
 * Combines two WindowInsets into one whose four values are each the larger of the two insets'
 * values. The values are computed on every call, so changes in either input show through.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max

internal class UnionIntrinsicSize(
    private val first: WindowInsets,
    private val second: WindowInsets
) : WindowInsets {
    override fun a(bm: DensityConversions) = max(first.a(bm), second.a(bm))
    override fun b(bm: DensityConversions, direction: LayoutDirection) = max(first.b(bm, direction), second.b(bm, direction))
    override fun c(bm: DensityConversions) = max(first.c(bm), second.c(bm))
    override fun d(bm: DensityConversions, direction: LayoutDirection) = max(first.d(bm, direction), second.d(bm, direction))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality depends on order: a union of A and B does not equal a union of B and A, even
        // though both report the same values.
        if (other !is UnionIntrinsicSize) return false
        return other.first == first && other.second == second
    }

    override fun hashCode(): Int {
        // The hash is also order-sensitive. For hash codes 1 and 2 it is 1 + 2 * 31 = 63, while
        // the swapped pair gives 2 + 1 * 31 = 33.
        return first.hashCode() + second.hashCode() * 31
    }

    override fun toString(): String {
        return "($first ∪ $second)"
    }
}
