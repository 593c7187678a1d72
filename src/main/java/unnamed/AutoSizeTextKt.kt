/*
 * Sizes one text's font to fill the width its parent offers, then draws it with Material Text.
 * Inside BoxWithConstraints, a lambda lays out a Paragraph at the current candidate size. A
 * proportional loop moves the measured width toward the target. A 10% shrink loop then enforces
 * the line, height and width limits, and a final clamp keeps maxFontSize.
 */
package unnamed

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import kotlin.math.ceil

@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    precision: Dp = 5.dp,
    maxFontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Unspecified,
    alignment: Alignment? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    // An explicit alignment wins; otherwise textAlign picks the box position, with Justify centred
    // at the top and any unlisted value at the top start.
    val resolvedAlignment = alignment ?: when (textAlign) {
        TextAlign.Left -> Alignment.TopStart
        TextAlign.Right -> Alignment.TopEnd
        TextAlign.Center -> Alignment.Center
        TextAlign.Justify -> Alignment.TopCenter
        TextAlign.Start -> Alignment.TopStart
        TextAlign.End -> Alignment.TopEnd
        else -> Alignment.TopStart
    }

    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = resolvedAlignment,
    ) {
        // This is a plain local, not Compose state, so every composition restarts from 100.sp or
        // maxFontSize and recomputes the size synchronously.
        var fontSizeState =
            if (maxFontSize.isUnspecified) 100.sp else maxFontSize

        // Reads fontSizeState when invoked, so each call measures the latest candidate; the width
        // is capped at maxWidth rounded up to whole pixels.
        val calculateParagraph: @Composable () -> Paragraph = {
            val mergedStyle = style.merge(
                TextStyle(
                    color = color,
                    fontSize = fontSizeState,
                    fontWeight = fontWeight,
                    fontStyle = fontStyle,
                    fontFamily = fontFamily,
                    letterSpacing = letterSpacing,
                    textDecoration = textDecoration,
                    textAlign = textAlign,
                    lineHeight = lineHeight,
                )
            )
            Paragraph(
                text,
                mergedStyle,
                Constraints(maxWidth = ceil(with(LocalDensity.current) { maxWidth.toPx() }).toInt()),
                LocalDensity.current,
                LocalFontFamilyResolver.current,
                emptyList(),
                emptyList(),
                maxLines,
                false,
            )
        }

        var paragraph = calculateParagraph()

        // With the default 5.dp precision, a 300.dp box gives a 297.5.dp target, and widths within
        // 2.5.dp of it are accepted.
        val targetWidth = maxWidth - precision / 2
        // An unbounded width gives no target to scale toward, so the starting size must come from
        // maxFontSize.
        if (targetWidth == Dp.Infinity && maxFontSize.isUnspecified) {
            throw IllegalStateException("maxFontSize must be specified if the target with isn't finite!")
        }

        with(LocalDensity.current) {
            // Scale the font size until the text width is within precision / 2 of the target width
            if (maxFontSize.isUnspecified || targetWidth < paragraph.maxIntrinsicWidth.toDp()) {
                while (abs((targetWidth - paragraph.maxIntrinsicWidth.toDp()).toPx()).toDp() > precision / 2) {
                    // Scales by the ratio of target to measured width: a width of 595.dp against
                    // 297.5.dp at 100.sp gives 50.sp, and the paragraph is then rebuilt and
                    // measured again.
                    fontSizeState *= targetWidth.toPx() / paragraph.maxIntrinsicWidth
                    paragraph = calculateParagraph()
                }
            }
            // Shrink further until the text fits the available space and line limit
            while (paragraph.didExceedMaxLines ||
                maxHeight < paragraph.height.toDp() ||
                maxWidth < paragraph.maxIntrinsicWidth.toDp()
            ) {
                // Each pass cuts 10%, so 50.sp becomes 45.sp and then 40.5.sp, until the lines,
                // height and width all fit.
                fontSizeState *= 0.9f
                paragraph = calculateParagraph()
            }
        }

        // The proportional loop can overshoot upward, so the result is capped when a maximum is
        // given.
        if (!maxFontSize.isUnspecified && fontSizeState > maxFontSize) {
            fontSizeState = maxFontSize
        }

        // The measured paragraph is discarded; Text lays out again with the chosen size and the
        // caller's style.
        Text(
            text = text,
            color = color,
            fontSize = fontSizeState,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
            style = style,
        )
    }
}
