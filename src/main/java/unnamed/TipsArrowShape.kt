/*
 * Supplies a tooltip arrow shape as an Outline. The orientation, position and arrow size are fixed
 * at construction. Each call rebuilds the path for the current layout size and density through
 * TipsArrowComposables.createArrowPath.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.LayoutDirection
import jp.garrator.android.pairs.core.ui.compose.v3.TipsArrowOrientation
import jp.garrator.android.pairs.core.ui.compose.v3.TipsArrowPosition
import jp.garrator.android.pairs.core.ui.compose.v3.TipsArrowSize

internal class TipsArrowShape(
    private val orientation: TipsArrowOrientation,
    private val position: TipsArrowPosition,
    private val size: TipsArrowSize,
) : ShaderProvider {

    override fun createShader(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // The parameter size is the drawing area being filled, while this.size is the
        // constructor's TipsArrowSize, so both reach createArrowPath.
        return Outline.Generic(
            TipsArrowComposables
                .createArrowPath(size, density, orientation, position, this.size),
        )
    }
}
