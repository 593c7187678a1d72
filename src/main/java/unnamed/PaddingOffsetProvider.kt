/*
 * Places a popup at the anchor's top-left corner, moved by an offset from offsetProvider and by an
 * alignment of the popup content. The last specified offset is kept between calls, so an
 * unspecified reading reuses it rather than jumping.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.round
import androidx.compose.ui.window.PopupPositionProvider

class PaddingOffsetProvider(
    private val density: Alignments,
    private val offsetProvider: DensityProvider,
) : PopupPositionProvider {
    private var lastOffset = Offset.Zero

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Keep the last known offset while the provided one is unspecified.
        val workOffset = offsetProvider.currentOffset()
            .takeIf { it.isSpecified }
            ?: lastOffset

        // Starts at Offset.Zero, so an unspecified first reading places the popup with no offset.
        lastOffset = workOffset
        val alignedOffset = density
            .align(popupContentSize, IntSize.Zero, layoutDirection)

        // Example: with the anchor at (100, 200), an offset of (10.4, -3.6) rounding to (10, -4)
        // and an alignment of (0, 0), the result is (110, 196).
        return anchorBounds.topLeft + workOffset.round() + alignedOffset
    }
}
