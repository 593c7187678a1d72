/*
 * Turns Compose placeholder ranges into Android PlaceholderSpan objects on a Spannable, working
 * through the ranges in list order. For each range, any overlapping ReplaceableSpan is cleared
 * first. Width and height units and the vertical alignment are then converted into the integer
 * codes the span takes.
 */
package unnamed

import android.text.Spannable

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.android.style.PlaceholderSpan
import androidx.compose.ui.text.platform.extensions.setSpan
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * Maps Sp to 0, Em to 1 and any other unit, such as Unspecified, to 2.
 */
private fun TextUnit.toTextUnitType(): Int {
  return when (type) {
    TextUnitType.Sp -> 0
    TextUnitType.Em -> 1
    else -> 2
  }
}

/**
 * Gives each alignment a fixed code from 0 to 6. Any other value throws.
 */
private fun PlaceholderVerticalAlign.toPlaceholderAlignIndex(): Int {
  return when (this) {
    PlaceholderVerticalAlign.AboveBaseline -> 0
    PlaceholderVerticalAlign.Top -> 1
    PlaceholderVerticalAlign.Bottom -> 2
    PlaceholderVerticalAlign.Center -> 3
    PlaceholderVerticalAlign.TextTop -> 4
    PlaceholderVerticalAlign.TextBottom -> 5
    PlaceholderVerticalAlign.TextCenter -> 6
    else -> throw IllegalStateException("Invalid PlaceholderVerticalAlign")
  }
}

private fun Spannable.applyPlaceholderSpan(
  placeholder: Placeholder,
  start: Int,
  end: Int,
  density: Density
) {
  // Clears existing ReplaceableSpan objects overlapping this range before the new span is set.
  getSpans(start, end, ReplaceableSpan::class.java).forEach { removeSpan(it) }
  // The scale passed is fontScale times density, for example 1.5 × 2.0 = 3.0.
  setSpan(
    PlaceholderSpan(
      placeholder.width.value,
      placeholder.width.toTextUnitType(),
      placeholder.height.value,
      placeholder.height.toTextUnitType(),
      density.fontScale * density.density,
      placeholder.verticalAlign.toPlaceholderAlignIndex(),
    ),
    start,
    end,
  )
}

fun Spannable.applyPlaceholderSpans(
  placeholders: List<AnnotatedString.Range<Placeholder>>,
  density: Density
) {
  for (i in placeholders.indices) {
    val (placeholder, start, end) = placeholders[i]
    applyPlaceholderSpan(placeholder, start, end, density)
  }
}
