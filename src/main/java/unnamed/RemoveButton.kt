/*
 * Draws a round button with a cross on a 32dp canvas and calls onClick when it is tapped.
 * RemoveButton makes the canvas clickable, with an unbounded ripple and the button role. It then
 * leaves the drawing to drawCross, which sizes the circle, the cross and its strokes from the
 * canvas's smaller side.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun RemoveButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    crossColor: Color = Color.White,
    circleColor: Color = Color.Black.copy(alpha = 0.2f),
) {
    Canvas(
        modifier
            .size(32.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                role = Role.Button,
                onClick = onClick
            )
    ) {
        drawCross(circleColor, crossColor)
    }
}

private fun DrawScope.drawCross(
    circleColor: Color,
    crossColor: Color,
) {
    // Half the length of each arm's span: at 32dp the radius is 32 / 2.7 / 2 ≈ 5.9dp and the
    // stroke is 32 / 20 = 1.6dp.
    val radius = (size.minDimension / 2.7f) / 2f
    val strokeWidth = size.minDimension / 20f
    val center = center

    // No radius is given, so the circle uses the default of half the smaller side and fills the
    // canvas.
    drawCircle(color = circleColor, center = center)

    // Top-right to bottom-left diagonal; the next line draws the other diagonal across it.
    drawLine(
        color = crossColor,
        start = Offset(x = center.x + radius, y = center.y - radius),
        end = Offset(x = center.x - radius, y = center.y + radius),
        strokeWidth = strokeWidth,
        cap = StrokeCap.Round
    )

    drawLine(
        color = crossColor,
        start = Offset(x = center.x - radius, y = center.y - radius),
        end = Offset(x = center.x + radius, y = center.y + radius),
        strokeWidth = strokeWidth,
        cap = StrokeCap.Round
    )
}
