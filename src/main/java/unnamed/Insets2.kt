/*
 * Fixed WindowInsets holding four precomputed pixel values. Every getter ignores the density and
 * layout direction it is given, so left and right stay as stored even in right-to-left layouts.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

private data class Insets2(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
) : WindowInsets {
    override fun getTop(density: Density): Int = top

    override fun getBottom(density: Density): Int = bottom

    override fun getLeft(density: Density, direction: LayoutDirection): Int = left

    override fun getRight(density: Density, direction: LayoutDirection): Int = right

    override fun toString(): String = "Insets(left=$left, top=$top, right=$right, bottom=$bottom)"
}
