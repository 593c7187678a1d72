/*
 * Combines, interpolates and resolves Compose ParagraphStyle values. fastMerge lays explicitly set
 * arguments over a receiver style, and returns the receiver itself when none would change it. lerp
 * blends two styles attribute by attribute. resolveDirection replaces unspecified attributes with
 * concrete defaults for a layout direction. Platform styles go through mergePlatformStyle and
 * lerpNullable, which handle a missing side by taking the other side or by substituting the
 * default platform style.
 */
package unnamed

import androidx.compose.ui.text.lerpDiscrete
import androidx.compose.ui.text.lerpTextUnitInheritable
import androidx.compose.ui.unit.LayoutDirection

// Line height used when a resolved style leaves it unspecified
private val UNSPECIFIED_PACKED = TextUnit.Unspecified

/**
 * An argument counts as unset when it equals its Unspecified constant or is null, and any set
 * argument wins over the receiver. For example, if the receiver's textAlign is Center, an
 * Unspecified argument keeps Center, while End gives End. The first branch avoids allocating a new
 * style when every set argument already equals the receiver's value.
 */
internal fun ParagraphStyle.fastMerge(
    textAlign: TextAlign,
    textDirection: TextDirection,
    lineHeight: TextUnit,
    textIndent: TextIndent?,
    platformStyle: PlatformParagraphStyle?,
    lineHeightStyle: LineHeightStyle?,
    lineBreak: LineBreak,
    hyphens: Hyphens,
    textMotion: TextMotion?
): ParagraphStyle = if (
    (textAlign == TextAlign.Unspecified || textAlign == this.textAlign) &&
    (lineHeight.isUnspecified || lineHeight == this.lineHeight) &&
    (textIndent == null || textIndent == this.textIndent) &&
    (textDirection == TextDirection.Unspecified || textDirection == this.textDirection) &&
    (platformStyle == null || platformStyle == this.platformStyle) &&
    (lineHeightStyle == null || lineHeightStyle == this.lineHeightStyle) &&
    (lineBreak == LineBreak.Unspecified || lineBreak == this.lineBreak) &&
    (hyphens == Hyphens.Unspecified || hyphens == this.hyphens) &&
    (textMotion == null || textMotion == this.textMotion)
) {
    this
} else {
    // At least one set argument differs, so a new style is built field by field. platformStyle is
    // merged with the receiver's value rather than replaced.
    ParagraphStyle(
        textAlign = if (textAlign == TextAlign.Unspecified) {
            this.textAlign
        } else {
            textAlign
        },
        textDirection = if (textDirection == TextDirection.Unspecified) {
            this.textDirection
        } else {
            textDirection
        },
        lineHeight = if (lineHeight.isUnspecified) {
            this.lineHeight
        } else {
            lineHeight
        },
        textIndent = if (textIndent == null) {
            this.textIndent
        } else {
            textIndent
        },
        platformStyle = mergePlatformStyle(this, platformStyle),
        lineHeightStyle = if (lineHeightStyle == null) {
            this.lineHeightStyle
        } else {
            lineHeightStyle
        },
        lineBreak = if (lineBreak == LineBreak.Unspecified) {
            this.lineBreak
        } else {
            lineBreak
        },
        hyphens = if (hyphens == Hyphens.Unspecified) {
            this.hyphens
        } else {
            hyphens
        },
        textMotion = if (textMotion == null) {
            this.textMotion
        } else {
            textMotion
        }
    )
}

/**
 * Discrete attributes switch from start to stop at the threshold lerpDiscrete uses, and lineHeight
 * is blended by lerpTextUnitInheritable. A null textIndent on either end becomes TextIndent.None,
 * so lerpTextIndent always receives two concrete indents.
 */
internal fun lerp(
    start: ParagraphStyle,
    stop: ParagraphStyle,
    fraction: Float
): ParagraphStyle {
    return ParagraphStyle(
        textAlign = lerpDiscrete(
            start.textAlign,
            stop.textAlign,
            fraction
        ),
        textDirection = lerpDiscrete(
            start.textDirection,
            stop.textDirection,
            fraction
        ),
        lineHeight = lerpTextUnitInheritable(
            start.lineHeight,
            stop.lineHeight,
            fraction
        ),
        textIndent = lerpTextIndent(
            start.textIndent ?: TextIndent.None,
            stop.textIndent ?: TextIndent.None,
            fraction
        ),
        platformStyle = lerpNullable(
            start.platformStyle,
            stop.platformStyle,
            fraction
        ),
        lineHeightStyle = lerpDiscrete(
            start.lineHeightStyle,
            stop.lineHeightStyle,
            fraction
        ),
        lineBreak = lerpDiscrete(
            start.lineBreak,
            stop.lineBreak,
            fraction
        ),
        hyphens = lerpDiscrete(
            start.hyphens,
            stop.hyphens,
            fraction
        ),
        textMotion = lerpDiscrete(
            start.textMotion,
            stop.textMotion,
            fraction
        )
    )
}

private fun lerpNullable(
    start: PlatformParagraphStyle?,
    stop: PlatformParagraphStyle?,
    fraction: Float
): PlatformParagraphStyle? {
    // The result stays null only when both ends lack a platform style. If just one side has a
    // style, PlatformParagraphStyle.Default stands in for the other, so lerpPlatformStyle always
    // gets two values.
    return if (start == null && stop == null) {
        null
    } else {
        lerpPlatformStyle(
            start ?: PlatformParagraphStyle.Default,
            stop ?: PlatformParagraphStyle.Default,
            fraction
        )
    }
}

private fun mergePlatformStyle(
    style: ParagraphStyle,
    other: PlatformParagraphStyle?
): PlatformParagraphStyle? {
    // A null on either side returns the other side unchanged. Only when both exist are they
    // combined through merge, with the receiver style's platformStyle as the base.
    if (style.platformStyle == null) return other
    if (other == null) return style.platformStyle
    return style.platformStyle!!.merge(other)
}

/**
 * Fills every unspecified attribute so layout gets concrete values: textAlign becomes Start,
 * lineBreak becomes Simple, hyphens becomes None, textMotion becomes Static and textIndent becomes
 * None. textDirection comes from resolveTextDirection for the given layout direction.
 * platformStyle and lineHeightStyle are copied as they are and may stay null.
 */
internal fun ParagraphStyle.resolveDirection(
    direction: LayoutDirection
): ParagraphStyle {
    return ParagraphStyle(
        textAlign = if (textAlign == TextAlign.Unspecified) {
            TextAlign.Start
        } else {
            textAlign
        },
        textDirection = resolveTextDirection(direction, textDirection),
        lineHeight = if (lineHeight.isUnspecified) {
            // UNSPECIFIED_PACKED holds TextUnit.Unspecified, so an unspecified line height is
            // still unspecified after resolution.
            UNSPECIFIED_PACKED
        } else {
            lineHeight
        },
        textIndent = textIndent ?: TextIndent.None,
        platformStyle = platformStyle,
        lineHeightStyle = lineHeightStyle,
        lineBreak = if (lineBreak == LineBreak.Unspecified) {
            LineBreak.Simple
        } else {
            lineBreak
        },
        hyphens = if (hyphens == Hyphens.Unspecified) {
            Hyphens.None
        } else {
            hyphens
        },
        textMotion = textMotion ?: TextMotion.Static
    )
}
