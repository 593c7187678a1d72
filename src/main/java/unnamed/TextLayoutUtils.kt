/*
 * Helpers for Compose text layout that build Android paragraph intrinsics, test a style's emoji
 * support setting, and turn a TextDirection into an integer code, using the locale's layout
 * direction when the direction depends on content.
 */
@file:JvmName("TextLayoutUtils")

package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import java.util.Locale

fun createParagraphIntrinsics(
    text: String,
    style: TextStyle,
    spanStyles: List<AnnotatedString.Range<SpanStyle>>,
    placeholders: List<AnnotatedString.Range<Placeholder7>>,
    density: DensityConversions,
    resourceLoader: FontFamily.Resolver,
): ParagraphIntrinsics {
    // The constructor takes resourceLoader before density, the reverse of this function's
    // parameter order.
    return AndroidParagraphIntrinsics(
        text,
        style,
        spanStyles,
        placeholders,
        resourceLoader,
        density,
    )
}

fun isTextLtr(style: TextStyle): Boolean = checkTextLtr(style)

private fun checkTextLtr(style: TextStyle): Boolean {
    // If y() or its paragraph style is null, the value is null, which is not None, so the result
    // is true.
    val emojiSupport = style.y()?.paragraphStyle?.emojiSupport
    return emojiSupport != EmojiSupportMode.None
}

fun resolveTextDirection(
    textDirection: TextDirection,
    localeList: LocaleList?,
): Int {
    return when (textDirection) {
        TextDirection.ContentOrLtr -> 2
        TextDirection.ContentOrRtl -> 3
        TextDirection.Ltr -> 0
        TextDirection.Rtl -> 1
        TextDirection.Content,
        TextDirection.Unspecified,
        -> {
            // Uses the first locale in the list, or the JVM default locale when no list is given.
            val locale = localeList?.let { it.get(0).toLocale() } ?: Locale.getDefault()
            // Locale direction 0 becomes 2 and 1 becomes 3, the same codes as ContentOrLtr and
            // ContentOrRtl; any other result falls back to 2.
            when (LayoutDirections.fromLocale(locale)) {
                0 -> 2
                1 -> 3
                else -> 2
            }
        }

        else -> error("Invalid TextDirection.")
    }
}
