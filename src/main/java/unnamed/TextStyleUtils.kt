/*
 * Combines and interpolates Compose platform text styles.
 */
package unnamed

import androidx.compose.ui.text.PlatformSpanStyle
import androidx.compose.ui.text.lerpDiscrete

object TextStyleUtils {

    /**
     * Returns start regardless of stop and fraction, so span styles never change during
     * interpolation.
     */
    @JvmStatic
    fun lerpText(start: PlatformSpanStyle, stop: PlatformSpanStyle, fraction: Float): PlatformSpanStyle {
        return start
    }

    @JvmStatic
    fun createTextSpan(
        text: PlatformSpanStyle?,
        targetPlatformParagraphStyle: PlatformParagraphStyle?
    ): PlatformTextStyle {
        // Either style may be null; both are passed on to PlatformTextStyle unchanged.
        return PlatformTextStyle(text, targetPlatformParagraphStyle)
    }

    @JvmStatic
    fun lerpSpanStyle(
        start: PlatformParagraphStyle,
        stop: PlatformParagraphStyle,
        fraction: Float
    ): PlatformParagraphStyle {
        // If both styles agree on includeFontPadding and emojiSupportMatch, start is returned as
        // is, without interpolating anything.
        if (start.includeFontPadding == stop.includeFontPadding &&
            start.emojiSupportMatch == stop.emojiSupportMatch
        ) return start
        // lerpDiscrete switches at the midpoint: fraction 0.3 keeps start's values, while 0.5 or
        // more takes stop's.
        return PlatformParagraphStyle(
            emojiSupportMatch = lerpDiscrete(
                start.emojiSupportMatch,
                stop.emojiSupportMatch,
                fraction,
            ),
            includeFontPadding = lerpDiscrete(
                start.includeFontPadding,
                stop.includeFontPadding,
                fraction,
            ),
        )
    }
}
