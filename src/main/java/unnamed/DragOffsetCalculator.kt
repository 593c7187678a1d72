/*
 * Sums the scroll deltas of every change in the event and scales the sum by minus 64dp in pixels,
 * ignoring startOffset. For example, a summed delta of (0, 1) at 2x density gives (0, -128).
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.dp

private object DragOffsetCalculator : PointerOffsetCalculator {
    override fun calculateOffset(
        density: DensityConversions,
        pointerEvent: PointerEvent,
        startOffset: Offset,
    ): Offset =
        pointerEvent.changes
            .fold(Offset.Zero) { sum, change -> sum + change.scrollDelta }
            .times(-density.toPx(64.dp))
}
