/*
 * Positions content inside a space by bias, where -1 places it at the start, 0 centers it and 1
 * places it at the end. Horizontal bias is mirrored for right-to-left layouts. The data class
 * handles both axes at once, while VerticalBias and HorizontalBias each apply the same formula to
 * a single axis.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

data class BiasAlignment(private val horizontalBias: Float, private val verticalBias: Float) : S8 {
    override fun a(
        size: Long,
        space: Long,
        layoutDirection: LayoutDirection
    ): Long {
        // Half of the free width. For space 100 and size 40 this gives 30, and a bias of 0.5 then
        // yields round(30 * 1.5) = 45.
        val sz = (Vp1.g(space) - Vp1.g(size)) / 2f
        val halfHeight = (Vp1.f(space) - Vp1.f(size)) / 2f
        // In right-to-left layouts the bias is negated, so a bias of -1 gives an offset of space
        // minus size and the item lands on the right edge.
        val finalBias = if (layoutDirection == LayoutDirection.Ltr) horizontalBias else -1 * horizontalBias
        return Np1.a(Math.round(sz * (1 + finalBias)), Math.round(halfHeight * (1 + verticalBias)))
    }

    class VerticalBias(private val bias: Float) : S8.c {

        override fun a(size: Int, space: Int): Int {
            // For space 10, size 4 and bias -0.5, this gives round(3 * 0.5) = round(1.5) = 2.
            return Math.round((space - size) / 2f * (1 + bias))
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerticalBias) return false

            // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
            // equals consistent with Float.hashCode.
            return bias.compareTo(other.bias) == 0
        }

        override fun hashCode(): Int {
            return bias.hashCode()
        }

        override fun toString(): String {
            return "Vertical(bias=$bias)"
        }
    }

    class HorizontalBias(private val bias: Float) : S8.b {

        override fun a(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
            val finalBias = if (layoutDirection == LayoutDirection.Ltr) bias else -1 * bias
            return Math.round((space - size) / 2f * (1 + finalBias))
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HorizontalBias) return false

            return bias.compareTo(other.bias) == 0
        }

        override fun hashCode(): Int {
            return bias.hashCode()
        }

        override fun toString(): String {
            return "Horizontal(bias=$bias)"
        }
    }
}
