/*
 * A soft shadow of one colour drawn behind the content: a rounded rectangle of the content's size,
 * blurred by blurRadius. The corners go topStart, topEnd, bottomStart, bottomEnd; the ones not given
 * follow topStart.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.coloredShadow(
    color: Color,
    blurRadius: Dp,
    topStart: Dp = 0.dp,
    topEnd: Dp = topStart,
    bottomStart: Dp = topStart,
    bottomEnd: Dp = topStart,
): Modifier = drawBehind {
    val paint = Paint()
    paint.asFrameworkPaint().apply {
        this.color = android.graphics.Color.TRANSPARENT
        setShadowLayer(blurRadius.toPx(), 0f, 0f, color.toArgb())
    }
    val path = Path().apply {
        addRoundRect(
            RoundRect(
                left = 0f,
                top = 0f,
                right = size.width,
                bottom = size.height,
                topLeftCornerRadius = CornerRadius(topStart.toPx()),
                topRightCornerRadius = CornerRadius(topEnd.toPx()),
                bottomRightCornerRadius = CornerRadius(bottomEnd.toPx()),
                bottomLeftCornerRadius = CornerRadius(bottomStart.toPx()),
            )
        )
    }
    drawIntoCanvas { it.drawPath(path, paint) }
}
