/*
 * The segment controller's badge rule: a positive count shows a count badge on the segments of
 * that index, any other count clears it, and the other segments keep theirs.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import jp.garrator.android.pairs.core.ui.compose.v3.SegmentControllerState.Segment
import jp.garrator.android.pairs.core.ui.compose.v3.SegmentControllerState.Segment.SegmentBadge
import org.junit.Assert.assertEquals
import org.junit.Test

class SegmentControllerStateTest {
    private val state = SegmentControllerState(
        segments = listOf(
            Segment(index = 0, title = "likes", badge = SegmentBadge.NoneBadge),
            Segment(index = 1, title = "visitors", badge = SegmentBadge.CountBadge(4)),
        ),
    )

    @Test
    fun positiveCountShowsABadgeAndZeroClearsIt() {
        val counted = state.updateBadgeCount(index = 0, count = 3)
        assertEquals(listOf(SegmentBadge.CountBadge(3), SegmentBadge.CountBadge(4)), counted.segments.map { it.badge })

        val cleared = counted.updateBadgeCount(index = 1, count = 0)
        assertEquals(listOf(SegmentBadge.CountBadge(3), SegmentBadge.NoneBadge), cleared.segments.map { it.badge })
        assertEquals(SegmentBadge.NoneBadge, state.segments[0].badge)
    }
}
