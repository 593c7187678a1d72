/*
 * Draws the shimmer placeholder. The brush's gradient radius grows with progress, while alpha
 * rises to a peak at a configurable progress point and then falls away.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Placeholder highlight that spreads a radial gradient of the highlight color as progress grows. */
private data class Shimmer(
    private val highlightColor: Color,
    override val animationSpec: Ln1<Float>,
    private val progressForMaxAlpha: Float,
) : PlaceholderColors {
    override fun createBrush(progress: Float, size: Size): Brush =
        Brush.radialGradient(
            listOf(
                highlightColor.copy(alpha = 0f),
                highlightColor,
                highlightColor.copy(alpha = 0f),
            ),
            Offset(0f, 0f),
            (maxOf(size.width, size.height) * progress * 2f).coerceAtLeast(0.01f)
        )

    override fun progressToAlpha(progress: Float): Float =
        if (progress <= progressForMaxAlpha) {
            // Before the peak, the fraction progress/peak is passed, so 0.3 with a peak of 0.6
            // gives 0.5. After the peak, the fraction past it is passed, so 0.8 gives
            // (0.8-0.6)/0.4 = 0.5.
            lerpFloat(0f, 1f, progress / progressForMaxAlpha)
        } else {
            lerpFloat(1f, 0f, (progress - progressForMaxAlpha) / (1f - progressForMaxAlpha))
        }
}
