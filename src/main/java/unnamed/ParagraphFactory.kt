/*
 * Builds Compose text Paragraphs on Android, either from intrinsics that were already measured or
 * from raw text and styles. Both paths end in the same AndroidParagraph constructor, with the same
 * line limit, ellipsis flag and constraints.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

object ParagraphFactory {

    @JvmStatic
    fun createParagraph(
        paragraphIntrinsics: ParagraphIntrinsics,
        maxLines: Int,
        ellipsis: Boolean,
        constraints: Constraints
    ): Paragraph {
        // Because of the cast, only intrinsics from the Android implementation are accepted, and
        // any other ParagraphIntrinsics throws ClassCastException.
        return AndroidParagraph(
            paragraphIntrinsics = paragraphIntrinsics as AndroidParagraphIntrinsics,
            maxLines = maxLines,
            ellipsis = ellipsis,
            constraints = constraints,
        )
    }

    @JvmStatic
    fun createParagraphFromText(
        text: String,
        style: TextStyle,
        spanStyles: List<AnnotatedString.Range<SpanStyle>>,
        placeholders: List<AnnotatedString.Range<Placeholder>>,
        maxLines: Int,
        ellipsis: Boolean,
        constraints: Constraints,
        density: Density,
        fontFamilyResolver: FontFamily.Resolver
    ): Paragraph {
        // Intrinsics are built inline from the text, styles, placeholders, density and font
        // resolver, so each call measures the text afresh instead of reusing intrinsics made
        // earlier.
        return AndroidParagraph(
            AndroidParagraphIntrinsics(
                text = text,
                style = style,
                spanStyles = spanStyles,
                placeholders = placeholders,
                fontFamilyResolver = fontFamilyResolver,
                density = density,
            ),
            maxLines = maxLines,
            ellipsis = ellipsis,
            constraints = constraints,
        )
    }
}
