/*
 * Contract for placing popup content from the window size, anchor bounds, layout direction and
 * content size, with the position returned as a Long.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

interface ContentPositionCalculator {
    fun calculatePosition(
        windowSize: Pp1,
        anchorBounds: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long,
    ): Long
}
