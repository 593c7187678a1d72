/*
 * Helpers that turn Compose text layout settings into the integer constants that platform text
 * layout takes, plus a span helper and a line lookup for laid-out text. Each map function compares
 * its input against known values in order and falls back to 0 for anything else. addSpanAtEnd
 * marks the final character, and findParagraphIndex scans line bottoms from the top down.
 */
package unnamed

import androidx.compose.ui.text.style.LineBreak
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import androidx.compose.ui.text.m
import androidx.compose.ui.text.platform.extensions.setSpan

/**
 * Attaches a [LastLineIndentSpan] at the last character of [text].
 */
private fun addSpanAtEnd(text: CharSequence): CharSequence {
    // Empty text has no last character to mark, so it is returned unchanged.
    if (text.isEmpty()) return text
    // Text that is already Spannable is marked in place; any other text is copied into a
    // SpannableString first.
    val spannable = if (text is Spannable) text else SpannableString(text)
    // Start and end are both length - 1, so for "abc" the span is zero-width at index 2.
    spannable.setSpan(
        LastLineIndentSpan(),
        spannable.length - 1,
        spannable.length - 1,
    )
    return spannable
}

/**
 * Returns the index of the first line whose bottom lies below [offset], or the line count.
 */
private fun findParagraphIndex(paragraphIntrinsics: TextLayout, offset: Int): Int {
    val paragraphCount = paragraphIntrinsics.lineCount
    // Linear scan: with line bottoms 20, 40, 60 and offset 30, index 1 is returned; an offset of
    // 60 or more returns 3.
    for (index in 0 until paragraphCount) {
        if (paragraphIntrinsics.getLineBottom(index) > offset) return index
    }
    return paragraphIntrinsics.lineCount
}

private fun checkShouldBreak(paragraphStyle: m, isRtlParagraph: Boolean): Boolean {
    // True only for a right-to-left paragraph whose s() value is neither zero nor unspecified and
    // whose B() alignment is not Unspecified, Start or Justify.
    return isRtlParagraph &&
        paragraphStyle.s() != 0.sp &&
        paragraphStyle.s() != TextUnit.Unspecified &&
        !(
            paragraphStyle.B() == TextAlign.Unspecified ||
                paragraphStyle.B() == TextAlign.Start ||
                paragraphStyle.B() == TextAlign.Justify
            )
}

/**
 * Maps the text alignment to the platform layout alignment constant.
 */
private fun mapBreakStrategy(strategy: TextAlign): Int {
    return when {
        strategy == TextAlign.Left -> 3
        strategy == TextAlign.Right -> 4
        strategy == TextAlign.Center -> 2
        strategy == TextAlign.Start -> 0
        strategy == TextAlign.End -> 1
        else -> 0
    }
}

/**
 * Maps the line break strategy to the platform break strategy constant.
 */
private fun mapLineBreakStyle(lineBreak: LineBreak.Strategy): Int {
    return when {
        lineBreak == LineBreak.Strategy.Simple -> 0

        lineBreak == LineBreak.Strategy.HighQuality -> 1

        lineBreak == LineBreak.Strategy.Balanced -> 2

        else -> 0
    }
}

/**
 * Maps the hyphenation setting to the platform hyphenation frequency constant.
 */
private fun mapHyphenationSdk(hyphens: Hyphens): Int {
    return when {
        hyphens == Hyphens.Auto -> {
            // SDK 32 and below get 2 for automatic hyphenation, while newer releases get 4.
            if (Build.VERSION.SDK_INT <= 32) {
                2
            } else {
                4
            }
        }

        hyphens == Hyphens.None -> {
            0
        }

        else -> {
            0
        }
    }
}

/**
 * Maps the line break strictness to the platform line break style constant.
 */
private fun mapLineBreakWordStyle(lineBreak: LineBreak.Strictness): Int {
    return when {
        lineBreak == LineBreak.Strictness.Default -> 0

        lineBreak == LineBreak.Strictness.Loose -> 1

        lineBreak == LineBreak.Strictness.Normal -> 2

        lineBreak == LineBreak.Strictness.Strict -> 3

        else -> 0
    }
}

/**
 * Maps the word break setting to the platform line break word style constant.
 */
private fun mapTextDirection(direction: LineBreak.WordBreak): Int {
    return when {
        direction == LineBreak.WordBreak.Default -> 0
        direction == LineBreak.WordBreak.Phrase -> 1
        else -> 0
    }
}

/**
 * Maps the granularity to the platform constant.
 */
private fun mapTextDirectionFlag(direction: IntChoice): Int {
    return if (direction == IntChoice.Character) {
        0
    } else if (direction == IntChoice.Word) {
        1
    } else {
        0
    }
}
