/*
 * Exposes a list layout's item count, first visible index, axis, viewport offsets, paddings,
 * spacing and visible TimedItem entries as read-only values.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation

internal interface ItemsLayoutInfo {
    val size: Long

    val firstVisibleIndex: Int

    val orientation: Orientation

    val viewportStartOffset: Int

    val viewportEndOffset: Int

    val beforeContentPadding: Int

    val afterContentPadding: Int

    val spacing: Int

    val visibleItemsInfo: List<TimedItem>
}
