/*
 * Supplies window insets whose four edges are read from a Compose snapshot state holding a
 * PaddingBox, so code reading the insets observes later assignments to values. The density and
 * layout direction arguments are ignored, and each edge is returned as the stored integer.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.LayoutDirection

internal class StatefulPaddingValues(values: PaddingBox, private val name: String) : WindowInsets {
    private val state = mutableStateOf(values)

    var values: PaddingBox
        get() = state.value
        set(value) {
            state.value = value
        }

    override fun getTop(density: DensityConversions): Int = values.top

    override fun getLeft(density: DensityConversions, layoutDirection: LayoutDirection): Int = values.left
    override fun getBottom(density: DensityConversions): Int = values.bottom

    override fun getRight(
        density: DensityConversions,
        layoutDirection: LayoutDirection
    ): Int = values.right

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is StatefulPaddingValues) {
            return false
        }
        // Equality depends only on the current edges, not on name.
        return values == other.values
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String =
        "$name(left=${values.left}, top=${values.top}, right=${values.right}, bottom=${values.bottom})"
}
