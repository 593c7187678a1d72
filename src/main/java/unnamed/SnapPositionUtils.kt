/*
 * Finds where a character offset is drawn in laid-out text. snapOffset chooses which character's
 * bidi run to check and returns an x coordinate. itemOffset pairs that x with the bottom of the
 * offset's line and clamps both values to the layout size. Only TextLayoutResult queries are used,
 * and no state is kept.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import kotlin.math.max

/**
 * Calculate the horizontal position of a character offset within a text layout.
 *
 * The bidi run direction is checked at [offset] itself when [isForward] and
 * [isFallbackSnap] differ, otherwise at the preceding character. The primary
 * direction is used when that run direction matches the paragraph direction at [offset].
 *
 * @param layoutResult Text layout result for position calculation
 * @param offset Character offset in the text
 * @param isForward Selects, together with [isFallbackSnap], which character's run direction is checked
 * @param isFallbackSnap Selects, together with [isForward], which character's run direction is checked
 * @return Calculated x-coordinate
 */
fun snapOffset(
    layoutResult: TextLayoutResult,
    offset: Int,
    isForward: Boolean,
    isFallbackSnap: Boolean,
): Float {
    // The condition is an exclusive-or of the two flags. When exactly one flag is true, offset
    // itself is checked; otherwise the preceding character is checked. For example, offset 5 with
    // isForward true and isFallbackSnap false checks 5, and both true checks 4. Offset 0 with both
    // false gives max(-1, 0) = 0, so the index never goes below zero.
    val useRightEdge =
        if (isForward && !isFallbackSnap || !isForward && isFallbackSnap) {
            offset
        } else {
            max(offset - 1, 0)
        }

    // This value is passed to getHorizontalPosition as its primary-direction flag. A run whose
    // direction differs from the paragraph's, such as a right-to-left run inside a left-to-right
    // paragraph, therefore gets the secondary position.
    val isLtrParagraph = layoutResult.getBidiRunDirection(useRightEdge) ==
        layoutResult.getParagraphDirection(offset)

    return layoutResult.getHorizontalPosition(offset, isLtrParagraph)
}

/**
 * Calculate the position at the bottom of the line containing a character offset.
 *
 * Both coordinates are clamped to the layout size.
 *
 * @param layoutResult Text layout result containing line and character information
 * @param index Character offset for which to calculate position
 * @param forward Passed on to [snapOffset] as isForward
 * @param fallback Passed on to [snapOffset] as isFallbackSnap
 * @return Calculated position, or Unspecified if the offset's line is out of range
 */
fun itemOffset(
    layoutResult: TextLayoutResult,
    index: Int,
    forward: Boolean,
    fallback: Boolean,
): Offset {
    val lineStart = layoutResult.getLineForOffset(index)
    // If the line index reaches lineCount, the result is Offset.Unspecified, so callers must check
    // for it before using the offset.
    if (lineStart >= layoutResult.lineCount) return Offset.Unspecified

    val x = snapOffset(layoutResult, index, forward, fallback)
        .coerceIn(0f, layoutResult.size.width.toFloat())
    // y is the bottom of the line, not its baseline.
    val y = layoutResult.getLineBottom(lineStart)
        .coerceIn(0f, layoutResult.size.height.toFloat())

    return Offset(x, y)
}
