/*
 * Supplies an Outline for a component from the shape that createFractionShape builds out of the
 * requested size and a fraction that defaults to 0.2.
 */
package unnamed

import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.LayoutDirection

class FractionOutlineShape(
    private val fraction: Float = 0.2f
) : ShaderProvider {
    override fun createShader(
        size: Long,
        layoutDirection: LayoutDirection,
        density: DensityConversions
    ): Outline {
        return Outline.a(createFractionShape(size, fraction))
    }
}
