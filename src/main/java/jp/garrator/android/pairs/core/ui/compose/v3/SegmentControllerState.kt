/*
 * An immutable model of a segment control: its size and its segments, each with an index, title
 * and badge. Updating a badge returns a new copy and leaves the original unchanged.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.runtime.toMutableStateList

data class SegmentControllerState(
    val size: SegmentSize = SegmentSize.DefaultSize,
    val segments: List<Segment> = emptyList(),
) {

    sealed class SegmentSize {

        data object DefaultSize : SegmentSize()

        data object SmallSize : SegmentSize()
    }

    data class Segment(val index: Int, val title: String, val badge: SegmentBadge) {

        sealed class SegmentBadge {

            data class CountBadge(val count: Int) : SegmentBadge()

            data object NoneBadge : SegmentBadge()
        }
    }

    // Shows the count as badge on the segment with the given index, or no badge when the count is not positive.
    fun updateBadgeCount(index: Int, count: Int): SegmentControllerState {
        // Segments are matched by their index field, not their position. Every segment with that
        // index changes, and if none match, the copy has the same segments. The map call returns a
        // plain List.
        val list = segments.toMutableStateList().map {
            if (it.index == index) {
                // For example, a count of 3 gives CountBadge(3), while 0 or -2 gives NoneBadge.
                it.copy(badge = if (count > 0) Segment.SegmentBadge.CountBadge(count) else Segment.SegmentBadge.NoneBadge)
            } else {
                it
            }
        }
        return copy(segments = list)
    }
}
