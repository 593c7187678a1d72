/*
 * Finds the character range of a layout that a rectangle covers, choosing a SegmentFinder by
 * granularity. A value of 1 uses segments built from a WhitespaceSkipper; any other value uses a
 * finder built through hc and jc. The callback receives each segment's bounds and the area and
 * decides inclusion. The result is null when nothing matches.
 */
package unnamed

import android.graphics.RectF
import android.text.SegmentFinder

internal object TextRangeFinder {
    fun findRangeForRect(
        layout: J14,
        rect: RectF,
        granularity: Int,
        callback: (RectF, RectF) -> Boolean,
    ): IntArray? {
        val segmentFinder: SegmentFinder =
            if (granularity == 1) {
                Qe
                    .a
                    .a(
                        WhitespaceSkipper(
                            layout.G(),
                            layout.I(),
                        ),
                    )
            } else {
                ic.a()
                jc.a(hc.a(layout.G(), layout.H()))
            }
        return layout.i().getRangeForRect(rect, segmentFinder) { a: RectF, b: RectF ->
            callback.invoke(a, b)
        }
    }
}
