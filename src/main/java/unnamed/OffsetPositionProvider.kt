/*
 * Places a popup at a fixed pixel offset from its anchor. For x, it adds offset.x to
 * anchorBounds.g() and lets directionalDistance fit the popup width into the window. For y, it
 * adds offset.y to anchorBounds.j() and lets alignedDistance do the same for the height.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

internal class OffsetPositionProvider(
    private val offset: IntOffset
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Only Ltr counts as true; every other direction passes false.
        val isLtr = layoutDirection == LayoutDirection.Ltr

        return IntOffset(directionalDistance(
            anchorStart = anchorBounds.g() + offset.x,
            contentSize = popupContentSize.width,
            windowSize = windowSize.width,
            isLayoutDirectionRight = isLtr
        ), alignedDistance(
            containerStart = anchorBounds.j() + offset.y,
            contentSize = popupContentSize.height,
            windowSize = windowSize.height
        ))
    }
}
