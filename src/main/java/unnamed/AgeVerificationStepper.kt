/*
 * Draws a wrapping row of arrow-shaped step labels with the first step highlighted.
 * AppealAgeVerificationStepper sends index 0 to FirstStep and the rest to Step. FirstStep is Step
 * with swapped colors, the other OffsetTPolygonShape flag and one-edge padding. The path builders
 * trace arrow outlines, one with a rounded left edge and one with a notch that takes the previous
 * arrow's tip.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * These are three fixed labels in display order, and steps returns this same list on every read.
 */
private val STEP_LABELS = persistentListOf("本人確認", "有料会員登録", "メッセージ")

val steps: PersistentList<String> get() = STEP_LABELS

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AppealAgeVerificationStepper(items: ImmutableList<String>, modifier: Modifier = Modifier) {
    // Negative spacing pulls each step 4dp onto its neighbour so the arrow tips overlap. When the
    // row wraps, each entry's bottom padding separates the lines.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy((-4).dp),
    ) {
        items.forEachIndexed { index, label ->
            val entryModifier = Modifier.padding(bottom = 8.dp)
            // Only position decides the highlight, not the label text.
            if (index == 0) {
                FirstStep(label, entryModifier)
            } else {
                Step(label, modifier = entryModifier)
            }
        }
    }
}

@Composable
private fun FirstStep(step: String, modifier: Modifier = Modifier) {
    Step(
        step = step,
        modifier = modifier,
        color = AppTheme.colors.highlight,
        contentColor = AppTheme.colors.background,
        shape = OffsetTPolygonShape(true),
        padding = StepDefaults.oneEdgesPaddingValues
    )
}

@Composable
private fun Step(
    step: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.background,
    contentColor: Color = AppTheme.colors.highlight,
    shape: Shape = OffsetTPolygonShape(false),
    padding: PaddingValues = StepDefaults.twoEdgesPaddingValues,
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        contentColor = contentColor,
    ) {
        Text(
            modifier = Modifier.padding(padding),
            text = step,
            style = AppTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
        )
    }
}

// A step's arrow: the first step's has a rounded left edge, the others a notch that takes the
// previous arrow's 8dp tip.
private class OffsetTPolygonShape(private val roundedLeft: Boolean) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Generic(
            if (roundedLeft) createRoundedLeftPath(size, density, tipWidth = 8.dp, cornerRadius = 8.dp)
            else createTriangularPath(size, density, tipWidth = 8.dp)
        )
}

// Arrow pointing right, with rounded corners on the left edge.
private fun createRoundedLeftPath(
    size: Size,
    density: Density,
    tipWidth: Dp,
    cornerRadius: Dp,
): Path = Path().apply {
    val tipWidthPx = with(density) { tipWidth.toPx() }
    val cornerRadiusPx = with(density) { cornerRadius.toPx() }
    reset()
    // After reset the path starts at the top-left origin. For example, 100 by 40 px with tipWidth
    // 8dp at density 2 gives 16 px, so the outline runs to (84, 0), then the tip (100, 20), then
    // (84, 40).
    lineTo(size.width - tipWidthPx, 0f)
    lineTo(size.width, size.height / 2)
    lineTo(size.width - tipWidthPx, size.height)
    lineTo(0f, size.height)
    // The arc's oval is cornerRadiusPx square, so the corner radius is half that. It sweeps from
    // the oval's bottom (90°) to its left side (180°).
    arcTo(Rect(Offset(0f, size.height - cornerRadiusPx), Size(cornerRadiusPx, cornerRadiusPx)), 90f, 90f, false)
    lineTo(0f, cornerRadiusPx)
    arcTo(Rect(Offset(0f, 0f), Size(cornerRadiusPx, cornerRadiusPx)), 180f, 90f, false)
    close()
}

// Arrow pointing right, with a notch cut into the left edge.
private fun createTriangularPath(
    size: Size,
    density: Density,
    tipWidth: Dp,
): Path = Path().apply {
    val tipWidthPx = with(density) { tipWidth.toPx() }
    reset()
    lineTo(size.width - tipWidthPx, 0f)
    lineTo(size.width, size.height / 2)
    lineTo(size.width - tipWidthPx, size.height)
    lineTo(0f, size.height)
    // The inward point at tip depth and mid-height forms the notch. With the sizes above it sits
    // at (16, 20), matching a 16 px tip.
    lineTo(tipWidthPx, size.height / 2)
    lineTo(0f, 0f)
    close()
}
