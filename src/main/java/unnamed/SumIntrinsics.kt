/*
 * Combines two u instances so that a, b, c and d each return the sum of both parts' results for
 * the same arguments. Equality compares first with first and second with second, so (x + y) and (y
 * + x) are not equal. hashCode multiplies second by 31, which keeps it order-sensitive to match
 * equals.
 */
package unnamed

import androidx.compose.foundation.layout.u
import androidx.compose.ui.unit.LayoutDirection

/** Sums the values of [first] and [second]. */
internal class SumIntrinsics(
    private val first: u,
    private val second: u
) : u {
    override fun a(
        context: DensityConversions
    ): Int = first.a(context) + second.a(context)

    override fun b(
        context: DensityConversions,
        layoutDirection: LayoutDirection
    ): Int = first.b(context, layoutDirection) + second.b(context, layoutDirection)

    override fun c(
        context: DensityConversions
    ): Int = first.c(context) + second.c(context)

    override fun d(
        context: DensityConversions,
        layoutDirection: LayoutDirection
    ): Int = first.d(context, layoutDirection) + second.d(context, layoutDirection)

    /**
     * Identity returns true at once; otherwise first must match before second is compared.
     */
    override fun equals(other: Any?): Boolean {
        var result: Boolean = true

        if (this === other) {
            return result
        } else if (other !is SumIntrinsics) {
            return false
        } else if (other.first == this.first) {
            result = other.second == this.second
        } else {
            return false
        }

        return result
    }

    override fun hashCode(): Int = this.first.hashCode() + this.second.hashCode() * 31

    override fun toString(): String = "($first + $second)"
}
