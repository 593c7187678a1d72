/*
 * Builds a CursorAnchorInfo snapshot for an input method from a text field's value, layout result
 * and on-screen bounds. buildCursorAnchorInfo resets the reused builder, then sets the matrix and
 * selection. It then optionally adds the caret marker, per-character bounds for the composing
 * region, editor bounds and visible line bounds; the last two depend on the API level. Offsets
 * from the value go through TextDelegate.transformedOffset before use, because the layout measures
 * the transformed text. Visibility flags come from comparing boxes with innerTextFieldBounds
 * through the inclusive isInside check.
 */
package unnamed

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.ResolvedTextDirection

private fun CursorAnchorInfo.Builder.addCharacterBounds(
    startIndex: Int,
    endIndex: Int,
    textDelegate: TextDelegate,
    layoutResult: TextLayoutResult,
    innerTextFieldBounds: Rect
): CursorAnchorInfo.Builder {
    // Convert from the original offset to the offset in the visually transformed text.
    val transformedStartIndex = textDelegate.transformedOffset(startIndex)
    val transformedEndIndex = textDelegate.transformedOffset(endIndex)
    val charsInTransformedText = transformedEndIndex - transformedStartIndex
    // The buffer holds four floats per transformed character: left, top, right, bottom. For
    // example, original offsets 2 to 5 that map to 3 to 6 give 3 characters and 12 floats.
    val bboxBuffer = FloatArray(charsInTransformedText * 4)
    layoutResult.multiParagraph.fillBoundingBoxes(
        TextRange(transformedStartIndex, transformedEndIndex),
        bboxBuffer,
        0
    )
    for (i in startIndex until endIndex) {
        val transformedCharIndex = textDelegate.transformedOffset(i)
        // If character 3 maps to transformed 4 and the range starts at 3, its box is read from
        // buffer slots 4 to 7.
        val bboxBufferIndex = (transformedCharIndex - transformedStartIndex) * 4

        val bbox = Rect(
            bboxBuffer[bboxBufferIndex],
            bboxBuffer[bboxBufferIndex + 1],
            bboxBuffer[bboxBufferIndex + 2],
            bboxBuffer[bboxBufferIndex + 3]
        )

        var characterBoundsFlags = 0

        if (innerTextFieldBounds.overlaps(bbox)) {
            characterBoundsFlags = characterBoundsFlags or CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
        }

        // This flag is set when either corner lies outside the field. A partly clipped character
        // therefore carries both the visible and invisible flags.
        if (!innerTextFieldBounds.isInside(bbox.left, bbox.top) ||
            !innerTextFieldBounds.isInside(bbox.right, bbox.bottom)
        ) {
            characterBoundsFlags = characterBoundsFlags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
        }

        if (layoutResult.getParagraphDirection(transformedCharIndex) == ResolvedTextDirection.Rtl) {
            characterBoundsFlags = characterBoundsFlags or CursorAnchorInfo.FLAG_IS_RTL
        }

        addCharacterBounds(
            i,
            bbox.left,
            bbox.top,
            bbox.right,
            bbox.bottom,
            characterBoundsFlags
        )

    }
    return this
}
fun CursorAnchorInfo.Builder.buildCursorAnchorInfo(
    value: TextFieldValue,
    textDelegate: TextDelegate,
    layoutResult: TextLayoutResult,
    matrix: Matrix,
    innerTextFieldBounds: Rect,
    decorationBoxBounds: Rect,
    includeInsertionMarker: Boolean,
    includeCharacterBounds: Boolean,
    includeEditorBounds: Boolean,
    includeLineBounds: Boolean,
): CursorAnchorInfo {
    // Construct the snapshot
    reset()
    setMatrix(matrix)
    // min and max put the range in order, so a reversed selection such as 8 to 3 is reported as 3
    // to 8.
    val selectionStart = value.selection.min
    val selectionEnd = value.selection.max
    setSelectionRange(selectionStart, selectionEnd)

    if (includeInsertionMarker) {
        addInsertionMarker(
            selectionStart,
            textDelegate,
            layoutResult,
            innerTextFieldBounds
        )
    }
    if (includeCharacterBounds) {
        // The value is -1 when there is no composition. The check below then skips composing text
        // and bounds, just as it does for an empty composition.
        val compositionStart = value.composition?.min ?: -1
        val compositionEnd = value.composition?.max ?: -1

        if (compositionStart >= 0 && compositionStart < compositionEnd) {
            setComposingText(compositionStart, value.text.subSequence(compositionStart, compositionEnd))
            addCharacterBounds(
                compositionStart,
                compositionEnd,
                textDelegate,
                layoutResult,
                innerTextFieldBounds
            )
        }
    }
    // Editor bounds are added only on API 33 and above, and visible line bounds only on API 34 and
    // above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (includeEditorBounds) {
            CursorAnchorInfoHelper.applyEditorBounds(this, decorationBoxBounds)
        }
    }
    if (Build.VERSION.SDK_INT >= 34) {
        if (includeLineBounds) {
            CursorAnchorInfoHelper2.addVisibleLineBounds(this, layoutResult, innerTextFieldBounds)
        }
    }
    return build()
}

/** Whether the point lies within this rect, edges included. */
fun Rect.isInside(x: Float, y: Float): Boolean {
    return x >= left && x <= right && y >= top && y <= bottom
}
private fun CursorAnchorInfo.Builder.addInsertionMarker(
    offset: Int,
    textDelegate: TextDelegate,
    layoutResult: TextLayoutResult,
    innerTextFieldBounds: Rect
): CursorAnchorInfo.Builder {
    // A negative selection start adds no insertion marker.
    if (offset < 0) {
        return this
    }
    // Convert from original offset to offset in transformed text
    val transformedOffset = textDelegate.transformedOffset(offset)
    var characterBox = layoutResult.getCursorRect(transformedOffset)
    // The caret's x is clamped to the layout width, so a cursor rect with left -2 is reported at
    // 0.
    val x = characterBox.left.coerceIn(
        0f, layoutResult.size.width.toFloat()
    )
    val isTopVisible = innerTextFieldBounds.isInside(x, characterBox.top)
    val isBottomVisible = innerTextFieldBounds.isInside(x, characterBox.bottom)
    val isRtl = layoutResult.getParagraphDirection(transformedOffset) == ResolvedTextDirection.Rtl
    var flags = 0
    if (isRtl) {
        flags = flags or CursorAnchorInfo.FLAG_IS_RTL
    }
    // The caret counts as visible if either end is inside the field. It counts as invisible if
    // either end is outside, so a half-clipped caret gets both flags.
    if (isTopVisible || isBottomVisible) {
        flags = flags or CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
    }
    if (!isTopVisible || !isBottomVisible) {
        flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
    }
    setInsertionMarkerLocation(
        x,
        characterBox.top,
        characterBox.bottom,
        characterBox.bottom,
        flags
    )
    return this
}
