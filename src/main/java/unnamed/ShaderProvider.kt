/*
 * A single-method callback that builds an Outline from a size, layout direction and density, so a
 * lambda can supply it.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

fun interface ShaderProvider {
    fun createShader(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline
}
