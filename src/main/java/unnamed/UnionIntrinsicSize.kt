/*
 * Combines two WindowInsets into one whose four values are each the larger of the two insets'
 * values. The values are computed on every call, so changes in either input show through.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max

internal class UnionIntrinsicSize(
    private val first: WindowInsets,
    private val second: WindowInsets
) : WindowInsets {
    override fun getTop(density: Density) = max(first.getTop(density), second.getTop(density))
    override fun getLeft(density: Density, layoutDirection: LayoutDirection) = max(first.getLeft(density, layoutDirection), second.getLeft(density, layoutDirection))
    override fun getBottom(density: Density) = max(first.getBottom(density), second.getBottom(density))
    override fun getRight(density: Density, layoutDirection: LayoutDirection) = max(first.getRight(density, layoutDirection), second.getRight(density, layoutDirection))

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
