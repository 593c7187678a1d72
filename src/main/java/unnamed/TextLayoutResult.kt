/*
 * Holds one text layout: the input, the MultiParagraph built from it, and the size the text must
 * fit. Nearly every query forwards straight to multiParagraph, while the overflow checks compare
 * its values against size. copy swaps the input and size but keeps the paragraphs, so overflow
 * checks on a copy reflect the new size without a new layout. Three values are read from
 * multiParagraph once at construction and stored. They take part in equals, hashCode and toString
 * together with the constructor properties.
 */
package unnamed

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.style.ResolvedTextDirection

/**
 * Result of a text layout: the input it was made from, the laid-out [MultiParagraph] and its size.
 */
class TextLayoutResult private constructor(
    val layoutInput: TextLayoutInput,

    val multiParagraph: MultiParagraph,

    val size: PixelSize
) {
    /**
     * Computed eagerly, once per instance; copy computes them again from the same multiParagraph
     * instead of carrying them over.
     */
    val firstBaseline: Float = multiParagraph.g()
    val lastBaseline: Float = multiParagraph.k()
    val placeholderRects: List<BoundsRect> = multiParagraph.y()

    /**
     * Returns a copy of this TextLayoutResult with replaced layoutInput and size; the [multiParagraph] is reused.
     */
    fun copy(
        layoutInput: TextLayoutInput = this.layoutInput,
        size: PixelSize = this.size
    ): TextLayoutResult = TextLayoutResult(layoutInput, multiParagraph, size)

    fun getParagraphDirection(lineIndex: Int): ResolvedTextDirection = multiParagraph.c(lineIndex)

    fun getBoundingBox(offset: Int): BoundsRect = multiParagraph.d(offset)

    fun getLineBoundingBox(lineIndex: Int): BoundsRect = multiParagraph.e(lineIndex)

    /**
     * Returns true if the paragraphs report overflow or are taller than [size].
     */
    fun hasVisualOverflow(): Boolean =
        multiParagraph.f() || size.height < multiParagraph.h()

    /**
     * Returns true if the width of [size] is smaller than the paragraphs' width value.
     */
    fun didOverflowWidth(): Boolean =
        size.width < multiParagraph.A()

    /**
     * Returns true if either [didOverflowWidth] or [hasVisualOverflow] is true.
     */
    fun didOverflow(): Boolean =
        didOverflowWidth() || hasVisualOverflow()

    fun getOffsetX(offset: Int, usePrimaryDirection: Boolean): Float =
        multiParagraph.i(offset, usePrimaryDirection)

    /**
     * Compares the derived values as well as the three constructor properties; a field added to
     * the class must be added here, in hashCode and in toString so the three stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextLayoutResult) return false

        if (layoutInput != other.layoutInput) return false
        if (multiParagraph != other.multiParagraph) return false
        if (size != other.size) return false
        if (firstBaseline != other.firstBaseline) return false
        if (lastBaseline != other.lastBaseline) return false
        if (placeholderRects != other.placeholderRects) return false

        return true
    }

    /**
     * Combines the same six values as equals, in the same order, with the multiply-by-31 step, so
     * equal results always get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = layoutInput.hashCode()
        result = 31 * result + multiParagraph.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + firstBaseline.hashCode()
        result = 31 * result + lastBaseline.hashCode()
        result = 31 * result + placeholderRects.hashCode()
        return result
    }

    override fun toString(): String =
        "TextLayoutResult(layoutInput=$layoutInput, multiParagraph=$multiParagraph, " +
            "size=$size, firstBaseline=$firstBaseline, " +
            "lastBaseline=$lastBaseline, placeholderRects=$placeholderRects)"

    fun getBoundaryRange(
        offset: Int
    ): Long = multiParagraph.B(offset)

    fun getLineForVerticalPosition(
        lineTop: Float
    ): Int = multiParagraph.p(lineTop)

    fun getLineHeight(
        lineIndex: Int
    ): Float = multiParagraph.l(lineIndex)

    fun getPathForRange(
        start: Int,
        end: Int
    ): Path = multiParagraph.x(start, end)

    fun getLineLeft(
        lineIndex: Int
    ): Float = multiParagraph.q(lineIndex)

    fun getLineRight(
        lineIndex: Int
    ): Float = multiParagraph.r(lineIndex)

    /**
     * A call with only lineIndex resolves to the one-parameter getLineEnd below, because Kotlin
     * prefers an overload that needs no default arguments; this version runs only when visibleEnd
     * is passed explicitly.
     */
    fun getLineEnd(
        lineIndex: Int,
        visibleEnd: Boolean = false
    ): Int = multiParagraph.n(lineIndex, visibleEnd)

    fun getLineTop(
        lineIndex: Int
    ): Float = multiParagraph.t(lineIndex)

    /**
     * Number of lines in the text.
     */
    val lineCount: Int
        get() = multiParagraph.m()

    fun getLineEnd(
        lineIndex: Int
    ): Int = multiParagraph.s(lineIndex)

    fun getLineStart(
        lineIndex: Int
    ): Int = multiParagraph.o(lineIndex)

    fun getOffsetAt(
        position: Long
    ): Int = multiParagraph.u(position)

    fun getBidiRunDirection(
        offset: Int
    ): ResolvedTextDirection = multiParagraph.v(offset)
}
