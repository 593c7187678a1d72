/*
 * Positions a popup against its anchor by lining up an alignment point of each, then shifting by a
 * fixed offset whose x mirrors in right-to-left layouts.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

class AlignmentOffset(
    private val density: Alignments,
    private val offset: IntOffset
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Get alignment point in parent, popup coordinates
        val anchorAlignmentPoint = density.align(
            IntSize.Zero,
            anchorBounds.size,
            layoutDirection
        )
        // Negated so the popup's own point is subtracted; e.g. anchor point (200,0) and popup
        // point (80,0) put the popup 120 px right of the anchor's top-left, before the offset.
        val menuAlignmentPoint = -density.align(
            IntSize.Zero,
            popupContentSize,
            layoutDirection
        )

        // Calculate offset
        val layoutDirectionSign = if (layoutDirection == LayoutDirection.Ltr) 1 else -1
        val offsetFromAlignment = IntOffset(
            offset.x * layoutDirectionSign,
            offset.y
        )

        // Align and offset popup position
        return anchorBounds.topLeft +
                anchorAlignmentPoint +
                menuAlignmentPoint +
                offsetFromAlignment
    }
}
