/*
 * Turns the shared offsetX Animatable into a horizontal IntOffset for an offset lambda that takes
 * a Density.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class DragOffsetProvider(
    private val offsetX: Animatable<Float, AnimationVector1D>
) : (Density) -> IntOffset {

    fun calculateOffset(density: Density): IntOffset {
        // Rounds to the nearest pixel and keeps y at 0, so 37.6f becomes (38, 0).
        return IntOffset(offsetX.value.roundToInt(), 0)
    }

    override fun invoke(density: Density): IntOffset {
        return calculateOffset(density)
    }
}
