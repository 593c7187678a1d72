/*
 * Lays out a three-slot title row. The two buttons are measured first with minimums removed, then
 * the title is measured in the width left after reserving twice the wider button's width, and all
 * three are placed across the row's full width. Slots are found by layoutId, so Title must supply
 * exactly these ids.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.editintroduction

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

import kotlin.math.max

// Puts the buttons at the start and end and centres the title between them.
internal object TitleRowMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // A missing slot throws IllegalStateException through error, so every caller must supply
        // all three tagged children.
        val button =
            measurables.find { it.layoutId == "left_button" } ?: error("button not found")
        val title =
            measurables.find { it.layoutId == "title" } ?: error("title not found")
        val rightButton =
            measurables.find { it.layoutId == "right_button" } ?: error("button not found")

        // Minimums are dropped so the children keep their own size instead of being stretched to
        // the row's minimum, such as Title's 56 dp minimum height.
        val zeroConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val buttonPlaceable = button.measure(zeroConstraints)
        val rightButtonPlaceable = rightButton.measure(zeroConstraints)
        // The title leaves room for the wider button on both sides so that it stays centred.
        val titleConstraint = constraints.copy(
            minWidth = 0,
            maxWidth = constraints.maxWidth - max(rightButtonPlaceable.width, buttonPlaceable.width) * 2,
            minHeight = 0,
        )
        // Example: a 360 px row with a 48 px close button and a 90 px save button gives the title
        // at most 360 - 90 * 2 = 180 px, and centring starts it at x = 90 when it uses that full
        // width, so it stays clear of both buttons.
        val titlePlaceable = title.measure(titleConstraint)
        // The row is as tall as its tallest child but never below constraints.minHeight; for
        // example, children of 40 px inside a 147 px minimum give a 147 px row, and each child is
        // centred vertically in it.
        val totalHeight = maxOf(
            constraints.minHeight,
            titlePlaceable.height,
            buttonPlaceable.height,
            rightButtonPlaceable.height,
        )
        // Width is always the full maxWidth; align receives layoutDirection, so CenterStart and
        // CenterEnd swap sides in right-to-left layouts.
        return layout(constraints.maxWidth, totalHeight) {
            val size = IntSize(constraints.maxWidth, totalHeight)
            val buttonPosition = Alignment.CenterStart.align(
                IntSize(buttonPlaceable.width, buttonPlaceable.height),
                size,
                layoutDirection,
            )
            val rightButtonPosition = Alignment.CenterEnd.align(
                IntSize(rightButtonPlaceable.width, rightButtonPlaceable.height),
                size,
                layoutDirection,
            )
            val titlePosition = Alignment.Center.align(
                IntSize(titlePlaceable.width, titlePlaceable.height),
                size,
                layoutDirection,
            )
            // place is used rather than placeRelative because the positions already account for
            // layout direction; the title is placed last, so it draws above the buttons where they
            // overlap.
            rightButtonPlaceable.place(rightButtonPosition)
            buttonPlaceable.place(buttonPosition)
            titlePlaceable.place(titlePosition)
        }
    }
}
