/*
 * Keeps the inputs of one block of text and caches the expensive objects derived from them: the
 * paragraph intrinsics, the last TextLayoutResult and the height for the last queried width.
 * density must be set before any measuring, since intrinsics and results are built with density!!.
 * layoutWithConstraints and computeHeight both go through layoutParagraph, which reuses
 * resolveIntrinsics; updateText and a density change drop the caches through clearCaches. The
 * caller then reads the layout back with getTextLayoutResult or requireTextLayoutResult.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.constrain

/**
 * Caches a paragraph and auxiliary objects. When used repeatedly, it will use the cached values
 * where possible.
 */
class ParagraphLayoutCache(
    text: AnnotatedString,
    style: TextStyle,
    fontFamilyResolver: FontFamily.Resolver,
    overflow: TextOverflow,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    placeholders: List<AnnotatedString.Range<Placeholder>>?
) {
    private var text: AnnotatedString = text
    private var style: TextStyle = style
    private var fontFamilyResolver: FontFamily.Resolver = fontFamilyResolver
    private var overflow: TextOverflow = overflow
    private var softWrap: Boolean = softWrap
    private var maxLines: Int = maxLines
    private var minLines: Int = minLines
    private var placeholders: List<AnnotatedString.Range<Placeholder>>? = placeholders

    /**
     * Kept across calls and passed back into MinLinesResolver.obtain, so a resolver from an
     * earlier layout can be handed back in.
     */
    private var minLinesResolver: MinLinesResolver? = null

    /**
     * The first assignment only records the value and its key without clearing anything. Later,
     * setting null or a density whose DensityKey differs clears all caches; a new Density object
     * with an equal key keeps the old field and the cached layout.
     */
    var density: Density? = null
        set(value) {
            val oldDensity = field
            val newDensityCache = if (value != null) DensityKey(value) else DensityKey.Unspecified

            if (oldDensity == null) {
                field = value
                densityCacheValue = newDensityCache
                return
            }
            // Only a different density invalidates the cached layout
            if (value == null || densityCacheValue != newDensityCache) {
                field = value
                densityCacheValue = newDensityCache
                clearCaches()
            }
        }

    private var densityCacheValue: DensityKey = DensityKey.Unspecified

    private var paragraphIntrinsics: MultiParagraphIntrinsics? = null
    private var textLayoutResult: TextLayoutResult? = null
    private var layoutDirection: LayoutDirection? = null

    /**
     * -1 marks "no cached height"; a real width of -1 can never hit the cache because of the check
     * in computeHeight.
     */
    private var lastWidthInput: Int = -1
    private var lastWidthResult: Int = -1

    fun getTextLayoutResult(): TextLayoutResult? = textLayoutResult

    fun requireTextLayoutResult(): TextLayoutResult {
        return textLayoutResult
            ?: error("You must call layoutWithConstraints first")
    }

    /**
     * Memoises only the most recent width: asking for 300 twice lays out once, but 300, 200, 300
     * lays out three times. It does not store its layout in textLayoutResult.
     */
    fun computeHeight(width: Int, layoutDirection: LayoutDirection): Int {
        if (width == lastWidthInput && lastWidthInput != -1) {
            return lastWidthResult
        }

        // Width is capped at the given value while height is unbounded, so the result is the full
        // height the text needs at that width.
        val result = Constraints(0, width, 0, Int.MAX_VALUE)

        val newHeight = ceilToPx(layoutParagraph(result, layoutDirection).height)

        lastWidthInput = width
        lastWidthResult = newHeight

        return newHeight
    }

    /**
     * Returns true when textLayoutResult was replaced and false when the cached one already had
     * exactly these constraints. With minLines above 1 the constraints are first adjusted by the
     * resolver, which needs density set.
     */
    fun layoutWithConstraints(
        constraints: Constraints,
        layoutDirection: LayoutDirection
    ): Boolean {
        var finalConstraints = constraints
        if (minLines > 1) {
            val resolver = MinLinesResolver.obtain(
                minLinesResolver,
                layoutDirection,
                style,
                density!!,
                fontFamilyResolver
            )
            minLinesResolver = resolver
            finalConstraints = resolver.applyMinLines(finalConstraints, minLines)
        }

        // Example: the cached layout had maxWidth 300 and maxHeight 100 with a paragraph 80 high
        // that did not exceed maxLines; new constraints with maxWidth 300 and maxHeight 200 keep
        // the paragraph and only rebuild the result, so its size follows the new bounds.
        if (!needsNewLayout(textLayoutResult, finalConstraints, layoutDirection)) {
            if (finalConstraints == textLayoutResult!!.layoutInput.constraints) {
                return false
            }
            // Same paragraph fits, only the result size has to follow the new constraints
            textLayoutResult = createTextLayoutResult(
                layoutDirection,
                finalConstraints,
                textLayoutResult!!.multiParagraph
            )
            return true
        }

        textLayoutResult = createTextLayoutResult(
            layoutDirection,
            finalConstraints,
            layoutParagraph(finalConstraints, layoutDirection)
        )

        return true
    }

    fun getMaxIntrinsicWidth(layoutDirection: LayoutDirection): Int =
        ceilToPx(resolveIntrinsics(layoutDirection).maxIntrinsicWidth)

    fun getMinIntrinsicWidth(layoutDirection: LayoutDirection): Int =
        ceilToPx(resolveIntrinsics(layoutDirection).minIntrinsicWidth)

    /**
     * Any call drops all cached layout state, even when every argument equals the stored one.
     */
    fun updateText(
        text: AnnotatedString,
        style: TextStyle,
        fontFamilyResolver: FontFamily.Resolver,
        overflow: TextOverflow,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        placeholders: List<AnnotatedString.Range<Placeholder>>?
    ) {
        this.text = text
        this.style = style
        this.fontFamilyResolver = fontFamilyResolver
        this.overflow = overflow
        this.softWrap = softWrap
        this.maxLines = maxLines
        this.minLines = minLines
        this.placeholders = placeholders
        clearCaches()
    }

    /**
     * layoutDirection and minLinesResolver stay, since resolveIntrinsics and
     * MinLinesResolver.obtain check them again on their next use.
     */
    private fun clearCaches() {
        paragraphIntrinsics = null
        textLayoutResult = null
        lastWidthInput = -1
        lastWidthResult = -1
    }

    /**
     * Ellipsis is requested only when overflow is Ellipsis; the width limit and the line limit are
     * derived from softWrap and overflow as well.
     */
    private fun layoutParagraph(constraints: Constraints, layoutDirection: LayoutDirection): MultiParagraph {
        val paragraphIntrinsics = resolveIntrinsics(layoutDirection)

        return MultiParagraph(
            paragraphIntrinsics,
            layoutConstraints(constraints, softWrap, overflow, paragraphIntrinsics.maxIntrinsicWidth),
            layoutMaxLines(softWrap, overflow, maxLines),
            overflow == TextOverflow.Ellipsis
        )
    }

    /**
     * Whether the cached [layoutResult] can't be reused for the given constraints and direction.
     */
    private fun needsNewLayout(
        layoutResult: TextLayoutResult?,
        constraints: Constraints,
        layoutDirection: LayoutDirection
    ): Boolean {
        // Checked in order of cost: no result, fonts resolved again since, or a direction change
        // always force a new layout.
        if (layoutResult == null) {
            return true
        }
        if (layoutResult.multiParagraph.intrinsics.hasStaleResolvedFonts) {
            return true
        }
        if (layoutDirection != layoutResult.layoutInput.layoutDirection) {
            return true
        }
        if (constraints == layoutResult.layoutInput.constraints) {
            return false
        }
        // With the same maxWidth the line breaks are unchanged, so only a height now too small for
        // the paragraph, or a paragraph already cut at maxLines, forces a new layout.
        if (constraints.maxWidth != layoutResult.layoutInput.constraints.maxWidth) {
            return true
        }
        return constraints.maxHeight < layoutResult.multiParagraph.height ||
            layoutResult.multiParagraph.didExceedMaxLines
    }

    /**
     * Rebuilds the intrinsics when none exist, the direction changed, or the fonts went stale, and
     * records the direction used so the next call can compare against it.
     */
    private fun resolveIntrinsics(layoutDirection: LayoutDirection): MultiParagraphIntrinsics {
        var localIntrinsics = paragraphIntrinsics
        if (localIntrinsics == null ||
            layoutDirection != this.layoutDirection ||
            localIntrinsics.hasStaleResolvedFonts
        ) {
            this.layoutDirection = layoutDirection

            localIntrinsics = MultiParagraphIntrinsics(
                text,
                resolveDefaults(style, layoutDirection),
                placeholders ?: emptyList(),
                density!!,
                fontFamilyResolver
            )
        }
        this.paragraphIntrinsics = localIntrinsics
        return localIntrinsics
    }

    private fun createTextLayoutResult(
        layoutDirection: LayoutDirection,
        constraints: Constraints,
        paragraph: MultiParagraph
    ): TextLayoutResult {
        // Uses the narrower of the text's natural width and the paragraph width, e.g. 120 for a
        // short line in a 300 wide paragraph; constrain then clamps the size into the constraints,
        // so a minWidth of 200 reports 200.
        val width = minOf(
            paragraph.intrinsics.maxIntrinsicWidth,
            paragraph.width
        )

        return TextLayoutResult(
            TextLayoutInput(
                text,
                style,
                placeholders ?: emptyList(),
                maxLines,
                softWrap,
                overflow,
                density!!,
                layoutDirection,
                fontFamilyResolver,
                constraints
            ),
            paragraph,
            constraints.constrain(
                IntSize(
                    ceilToPx(width),
                    ceilToPx(paragraph.height)
                )
            )
        )
    }
}
