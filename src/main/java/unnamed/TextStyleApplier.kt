/*
 * Copies a Compose text style onto an Android text paint and returns whatever the paint cannot
 * hold. Font size, typeface, locales, font features, scale and skew, and letter spacing are
 * written to the paint directly. Color, brush, shadow, decoration and draw style are passed
 * through the paint's own calls. Letter spacing when required, background and baseline shift come
 * back as a reduced TextStyle, or null when none apply. applyPaintFlags separately tunes subpixel,
 * linear and hinting settings for text motion.
 */
package unnamed

import android.graphics.Paint as AndroidPaint
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.AndroidTextPaint

fun applyTextStyle(
    textPaint: AndroidTextPaint,
    style: TextStyle,
    fontFamilyResolver: QuadFunction<FontFamily?, FontWeight, FontStyle, FontSynthesis, Typeface>,
    density: Density,
    requiresLetterSpacing: Boolean
): TextStyle? {
    val fontSize = style.fontSize
    val fontSizeUnit = fontSize.type
    if (fontSizeUnit == TextUnitType.Sp) {
        textPaint.textSize = with(density) { style.fontSize.toPx() }
    } else if (fontSizeUnit == TextUnitType.Em) {
        // Em sizes scale the size already on the paint. For example, 14 px at 1.5 em becomes 21
        // px, so the paint must already hold a base size.
        textPaint.textSize *= style.fontSize.value
    }

    if (style.hasFontOverride()) {
        val fontFamily = style.fontFamily
        // The resolver is only called when family, style or weight is set. Missing parts fall back
        // to Normal weight, Normal style and full synthesis.
        val fontWeight = style.fontWeight ?: FontWeight.Normal
        val fontStyle = style.fontStyle ?: FontStyle.Normal
        val fontSynthesis = style.fontSynthesis ?: FontSynthesis.All

        textPaint.typeface = fontFamilyResolver.invoke(
            fontFamily,
            fontWeight,
            fontStyle,
            fontSynthesis
        )
    }

    val localeList = style.localeList
    // Locales equal to the current ones are skipped, so the paint keeps its defaults.
    if (localeList != null && localeList != LocaleList.current) {
        LocaleListHelper.setTextLocales(textPaint, localeList)
    }

    val fontFeatureSettings = style.fontFeatureSettings
    if (fontFeatureSettings != null && fontFeatureSettings != "") {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }

    val geometricTransform = style.textGeometricTransform
    if (geometricTransform != null && geometricTransform != TextGeometricTransform.DEFAULT) {
        // Scale multiplies and skew adds, so any existing paint transform is combined rather than
        // replaced.
        textPaint.textScaleX *= geometricTransform.scaleX
        textPaint.textSkewX += geometricTransform.skewX
    }

    textPaint.f(style.color)
    textPaint.e(style.brush, PackedPairParts.Unspecified, style.alpha)
    textPaint.h(style.shadow)
    textPaint.i(style.textDecoration)
    textPaint.g(style.drawStyle)

    if (style.letterSpacing.type == TextUnitType.Sp && style.letterSpacing.value != 0f) {
        // フォントサイズを考慮して新しい letterSpacing を計算します。
        val fontSizeMultiplied = textPaint.textSize * textPaint.textScaleX
        val letterSpacingPixels = with(density) { style.letterSpacing.toPx() }

        // A zero effective size would divide by zero, so in that case the paint spacing is left
        // unchanged.
        if (fontSizeMultiplied != 0f) {
            textPaint.letterSpacing = letterSpacingPixels / fontSizeMultiplied
        }
    } else if (style.letterSpacing.type == TextUnitType.Em) {
        textPaint.letterSpacing = style.letterSpacing.value
    }

    val backgroundSpan = buildTextStyle(
        letterSpacing = style.letterSpacing,
        requiresLetterSpacing = requiresLetterSpacing,
        background = style.background,
        baselineShift = style.baselineShift
    )
    return backgroundSpan
}

fun ensureNonZero(value: Float): Float {
    // A zero value maps to the smallest positive Float, and so does negative zero, since it
    // compares equal to 0.0f.
    return if (value == 0.0f) Float.MIN_VALUE else value
}

/**
 * 以下のテキストスタイルのいずれかを個別に適用できる span の作成を試みます：
 * 背景色
 * letterSpacing : SP である必要があります
 * baselineShift
 */
private fun buildTextStyle(
    letterSpacing: TextUnit,
    requiresLetterSpacing: Boolean,
    background: Color,
    baselineShift: BaselineShift?
): TextStyle? {
    // Letter spacing is carried in the returned style only when the caller requires it and it is a
    // nonzero sp value.
    val needsLetterSpacingStyle =
        requiresLetterSpacing && letterSpacing.type == TextUnitType.Sp && letterSpacing.value != 0f
    // An unspecified or transparent background draws nothing, so it adds no style.
    val needsSpanStyle = background != Color.Unspecified && background != Color.Transparent

    val needsShiftStyle = baselineShift != null &&
            baselineShift != BaselineShift.None

    // Fields not needed are set to their unspecified or null forms, so the returned style carries
    // only the attributes that apply.
    return if (needsLetterSpacingStyle || needsSpanStyle || needsShiftStyle) {
        TextStyle(
            letterSpacing = if (needsLetterSpacingStyle) {
                letterSpacing
            } else {
                TextUnit.Unspecified
            },
            baselineShift = if (needsShiftStyle) {
                baselineShift
            } else {
                null
            },
            background = if (needsSpanStyle) {
                background
            } else {
                Color.Unspecified
            }
        )
    } else null
}

fun TextStyle.hasFontOverride(): Boolean {
    // Font synthesis alone does not count, so it never triggers typeface resolution.
    return fontFamily != null || fontStyle != null || fontWeight != null
}

fun applyPaintFlags(paint: AndroidTextPaint, textMotion: TextMotion?) {
    // A null motion is treated as Static.
    val tm = textMotion ?: TextMotion.Static
    if (tm.isAnimated) {
        paint.flags = paint.flags or AndroidPaint.SUBPIXEL_TEXT_FLAG
    } else {
        // Non-animated motion clears the subpixel flag while leaving the other flags intact.
        paint.flags = paint.flags and AndroidPaint.SUBPIXEL_TEXT_FLAG.inv()
    }
    // Only the Middle, Low and High levels change hinting. For any other level, hinting is left as
    // it was.
    val animatedLevel = tm.animated
    if (animatedLevel == TextMotion.Level2.Middle) {
        // Middle is the only level that also turns on linear text.
        paint.flags = paint.flags or AndroidPaint.LINEAR_TEXT_FLAG
        paint.hinting = AndroidPaint.HINTING_OFF
    } else if (animatedLevel == TextMotion.Level2.Low) {
        paint.hinting = AndroidPaint.HINTING_ON
    } else if (animatedLevel == TextMotion.Level2.High) {
        paint.hinting = AndroidPaint.HINTING_OFF
    }
}
