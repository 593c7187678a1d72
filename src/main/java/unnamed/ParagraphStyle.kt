/*
 * Holds paragraph-level text settings, each defaulting to an unspecified or null value. Merging
 * hands this style and every field of the other style to SpanStyleUtils.copy, which builds the
 * result.
 */
package unnamed

data class ParagraphStyle(
    val textAlign: TextAlign = TextAlign.Unspecified,
    val textDirection: TextDirection = TextDirection.Unspecified,
    val lineHeight: TextUnit = TextUnit.Unspecified,
    val textIndent: TextIndent? = null,
    val platformStyle: PlatformParagraphStyle? = null,
    val lineHeightStyle: LineHeightStyle? = null,
    val lineBreak: TextOverflowFactory = TextOverflowFactory.Unspecified,
    val hyphens: Hyphens = Hyphens.Unspecified,
    val textMotion: TextMotion? = null
) {
    init {
        // Unspecified is allowed through as a sentinel. Any other line height must be zero or
        // more, otherwise check throws IllegalStateException at construction.
        check(lineHeight == TextUnit.Unspecified || lineHeight.value >= 0f) {
            "lineHeight can't be negative (${lineHeight.value})"
        }
    }

    fun merge(other: ParagraphStyle?): ParagraphStyle {
        // Merging with null returns this same instance unchanged.
        if (other == null) return this
        return SpanStyleUtils.copy(
            this,
            other.textAlign,
            other.textDirection,
            other.lineHeight,
            other.textIndent,
            other.platformStyle,
            other.lineHeightStyle,
            other.lineBreak,
            other.hyphens,
            other.textMotion
        )
    }
}
