/*
 * Supplies a tooltip arrow shape as an Outline. The orientation, position and arrow size are fixed
 * at construction. Each call rebuilds the path for the current layout size and density through
 * createArrowPath (Tips draws its bubble in it).
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import jp.garrator.android.pairs.core.ui.compose.TipsArrowOrientation
import jp.garrator.android.pairs.core.ui.compose.TipsArrowPosition
import jp.garrator.android.pairs.core.ui.compose.TipsArrowSize

internal class TipsArrowShape(
    private val orientation: TipsArrowOrientation,
    private val position: TipsArrowPosition,
    private val size: TipsArrowSize,
) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // The parameter size is the drawing area being filled, while this.size is the
        // constructor's TipsArrowSize, so both reach createArrowPath.
        return Outline.Generic(
            createArrowPath(size, density, orientation, position, this.size),
        )
    }
}
