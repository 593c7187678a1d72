/*
 * Fills a CursorAnchorInfo builder with the bounds of the text lines visible inside a rectangle
 * and returns the same builder for chaining.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo

object CursorAnchorInfoHelper2 {
    /**
     * Adds the bounds of every text line lying between the top and bottom of [visibleBounds].
     */
    @JvmStatic
    fun CursorAnchorInfo.Builder.addVisibleLineBounds(
        value: TextLayoutResult,
        visibleBounds: Rect
    ): CursorAnchorInfo.Builder {
        if (!visibleBounds.isEmpty) {
            // Lines come from the rectangle's top and bottom edges, so partly visible lines at
            // either edge are included; an empty rectangle adds nothing.
            val startLine = value.getLineForVerticalPosition(visibleBounds.top)
            val endLine = value.getLineForVerticalPosition(visibleBounds.bottom)
            for (line in startLine..endLine) {
                // This calls the platform builder's four-float overload, not this extension.
                addVisibleLineBounds(
                    value.getLineLeft(line),
                    value.getLineTop(line),
                    value.getLineRight(line),
                    value.getLineBottom(line)
                )
            }
        }
        return this
    }
}
