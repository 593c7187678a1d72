/*
 * Draws a speech-bubble tip: a rounded rectangle with a small triangular arrow on one side. Tips
 * wraps the caller's content in a clickable, clipped, shadowed box shaped by TipsArrowShape, and adds a
 * spacer on the arrow side so the content stays clear of the arrow. createArrowPath builds the
 * outline in pixels from a box size: it insets the body rectangle by the arrow length on the arrow
 * side, then merges it with the triangle from arrowTriangle. The dp constants below feed both the
 * spacer length and the path geometry, which keeps the padding and the drawn arrow in step.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.TipsArrowOrientation
import jp.garrator.android.pairs.core.ui.compose.TipsArrowPosition
import jp.garrator.android.pairs.core.ui.compose.TipsArrowSize

/**
 * Used both as the corner radius of the body and as the distance from the body's edge to a Start
 * or End arrow.
 */
private val EdgeInset = 8.dp
/**
 * Added to EdgeInset for Start and End positions, so the arrow sits a little further in from the
 * rounded corner.
 */
private val ArrowOffset = 4.dp
/**
 * Scaled by size.rawValue. The positioning code treats twice this value as the span of the arrow's
 * base.
 */
private val ArrowWidth = 7.dp
/**
 * Scaled by size.rawValue, this gives both the spacer beside the content and the strip that the
 * body rectangle leaves free for the arrow.
 */
private val ArrowHeight = 5.dp

@Composable
fun Tips(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    backgroundColor: Color = ColorPalette.emerald,
    contentColor: Color = Color.White,
    orientation: TipsArrowOrientation = TipsArrowOrientation.Top,
    position: TipsArrowPosition = TipsArrowPosition.Center,
    size: TipsArrowSize = TipsArrowSize.Small,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    // This is the same ArrowHeight * rawValue product as arrowLengthPx in createArrowPath, so the
    // spacer matches the strip the body gives up.
    val arrowLength = ArrowHeight * size.rawValue
    val tipsShape = TipsArrowShape(orientation, position, size)

    Box(
        modifier = modifier
    ) {
        // Material text and icons inside content read LocalContentColor, so they pick up
        // contentColor without it being passed to them.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            // Order matters here. The shadow comes before clip so it is drawn outside the clipped
            // area. Clip comes before background and clickable so both the fill and the press
            // ripple follow the arrow shape.
            Box(
                modifier = Modifier
                    .shadow(
                        elevation = elevation,
                        shape = tipsShape
                    )
                    .clip(tipsShape)
                    .background(backgroundColor)
                    .clickable(
                        enabled = enabled,
                        onClick = onClick
                    )
            ) {
                when (orientation) {
                    TipsArrowOrientation.Top -> {
                        // 三角形がcontentの上に来る場合はcontentを下にずらし、三角形の領域を確保する
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Spacer(modifier = Modifier.height(arrowLength))
                            content()
                        }
                    }

                    TipsArrowOrientation.Bottom -> {
                        // 三角形がcontentの下に来る場合はcontentを上にずらし、三角形の領域を確保する
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            content()
                            Spacer(modifier = Modifier.height(arrowLength))
                        }
                    }

                    TipsArrowOrientation.Left -> {
                        // 三角形がcontentの左に来る場合はcontentを右にずらし、三角形の領域を確保する
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Spacer(modifier = Modifier.width(arrowLength))
                            content()
                        }
                    }

                    TipsArrowOrientation.Right -> {
                        // 三角形がcontentの右に来る場合はcontentを左にずらし、三角形の領域を確保する
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            content()
                            Spacer(modifier = Modifier.width(arrowLength))
                        }
                    }
                }
            }
        }
    }
}

// Rounded rectangle body joined with the arrow triangle on the given side.
fun createArrowPath(
    boxSize: Size,
    density: Density,
    orientation: TipsArrowOrientation,
    position: TipsArrowPosition,
    size: TipsArrowSize
): Path {
    // All coordinates are pixels in the box's local space. The dp constants are converted with the
    // given density.
    return Path().apply {
        val width = boxSize.width
        val height = boxSize.height
        val offsetX = with(density) { EdgeInset.toPx() }
        val arrowOffsetPx = with(density) { ArrowOffset.toPx() }
        val arrowWidth = ArrowWidth * size.rawValue
        val arrowHeight = ArrowHeight * size.rawValue
        val arrowWidthPx = with(density) { arrowWidth.toPx() }
        val arrowLengthPx = with(density) { arrowHeight.toPx() }

        // Horizontal origin of the arrow: the left or right edge for side arrows, otherwise a
        // point along the edge chosen by position. Example at density 2, rawValue 1 and width
        // 200px: Start gives 16 + 8 = 24px. Center gives 100 - 14 = 86px, and the 29px-wide
        // triangle then spans 86 to 115. End gives 200 - 28 - 16 - 8 = 148px.
        val positionOffSetX = when (orientation) {
            TipsArrowOrientation.Left -> 0f
            TipsArrowOrientation.Right -> width
            TipsArrowOrientation.Bottom,
            TipsArrowOrientation.Top -> {
                when (position) {
                    TipsArrowPosition.Start -> offsetX + arrowOffsetPx
                    // coerceAtLeast stops the origin from going negative when the box is narrower
                    // than the arrow span.
                    TipsArrowPosition.Center -> (width / 2f - arrowWidthPx).coerceAtLeast(0f)
                    TipsArrowPosition.End -> (width - 2 * arrowWidthPx - offsetX - arrowOffsetPx).coerceAtLeast(0f)
                }
            }
        }
        // Mirrors the horizontal case. Side arrows are placed along the height by position, and
        // top or bottom arrows sit on that edge.
        val positionOffSetY = when (orientation) {
            TipsArrowOrientation.Left,
            TipsArrowOrientation.Right -> {
                when (position) {
                    TipsArrowPosition.Start -> arrowOffsetPx + offsetX
                    TipsArrowPosition.Center -> (height / 2f - arrowWidthPx).coerceAtLeast(0f)
                    TipsArrowPosition.End -> (height - arrowWidthPx * 2 - offsetX - arrowOffsetPx).coerceAtLeast(0f)
                }
            }

            TipsArrowOrientation.Bottom -> height
            TipsArrowOrientation.Top -> 0f
        }

        // The body gives up arrowLengthPx on the arrow side only. For example, with Top and
        // arrowLengthPx 10, the body runs from y 10 to height and the strip above is left for the
        // triangle.
        val left = if (orientation == TipsArrowOrientation.Left) arrowLengthPx else 0f
        val top = if (orientation == TipsArrowOrientation.Top) arrowLengthPx else 0f
        val right = if (orientation == TipsArrowOrientation.Right) width - arrowLengthPx else width
        val bottom = if (orientation == TipsArrowOrientation.Bottom) height - arrowLengthPx else height

        // A CornerRadius with one argument rounds every corner by EdgeInset on both axes.
        val cornerRadius = CornerRadius(offsetX)
        val rect = RoundRect(
            left = left,
            top = top,
            right = right,
            bottom = bottom,
            topLeftCornerRadius = cornerRadius,
            topRightCornerRadius = cornerRadius,
            bottomRightCornerRadius = cornerRadius,
            bottomLeftCornerRadius = cornerRadius
        )
        addRoundRect(rect)

        // The triangle is 9 units deep, more than the 5-unit strip at the same scale. Its base
        // therefore reaches into the body, and the union leaves no seam.
        val arrowPath = arrowTriangle(
            offsetX = positionOffSetX,
            offsetY = positionOffSetY,
            density = density.density,
            orientation = orientation,
            size = size.rawValue
        )
        // Union merges the body and the triangle into one outline, so the fill, clip and shadow
        // all follow a single shape.
        op(this, arrowPath, PathOperation.Union)
    }
}

/**
 * Builds the arrow with its tip at the origin edge and its base pointing into the body. Each
 * coordinate is a unit value multiplied by density (pixels per dp) and by the size factor, and the
 * tip is a short curve rather than a sharp point.
 */
private fun arrowTriangle(
    offsetX: Float,
    offsetY: Float,
    density: Float,
    orientation: TipsArrowOrientation,
    size: Float
): Path = Path().apply {
    when (orientation) {
        TipsArrowOrientation.Top,
        TipsArrowOrientation.Bottom -> {
            // The sign flips the drawing direction. For Bottom the origin is at the bottom edge,
            // so the triangle must grow upward, toward negative y.
            val sign = if (orientation == TipsArrowOrientation.Bottom) -1f else 1f
            moveTo(
                x = offsetX + 6.27115f * density * size,
                y = offsetY + 0.755498f * sign * density * size,
            )
            cubicTo(
                x1 = offsetX + 6.86830f * density * size,
                y1 = offsetY + -0.0975773f * sign * density * size,
                x2 = offsetX + 8.13169f * density * size,
                y2 = offsetY + -0.0975785f * sign * density * size,
                x3 = offsetX + 8.72885f * density * size,
                y3 = offsetY + 0.755497f * sign * density * size,
            )
            lineTo(
                x = offsetX + 14.5f * density * size,
                y = offsetY + 9f * sign * density * size,
            )
            // The base runs from offsetX + 14.5 units back to offsetX, so the arrow spans 14.5
            // units along the edge from its origin.
            lineTo(
                x = offsetX,
                y = offsetY + 9f * sign * density * size,
            )
            close()
        }

        TipsArrowOrientation.Left,
        TipsArrowOrientation.Right -> {
            // This is the same shape turned sideways, with the roles of x and y swapped. Right
            // uses -1 so the triangle grows leftward from the right edge.
            val sign = if (orientation == TipsArrowOrientation.Right) -1f else 1f
            moveTo(
                x = offsetX + 0.755498f * sign * density * size,
                y = offsetY + 6.27115f * density * size,
            )
            cubicTo(
                x1 = offsetX + -0.0975773f * sign * density * size,
                y1 = offsetY + 6.86830f * density * size,
                x2 = offsetX + -0.0975785f * sign * density * size,
                y2 = offsetY + 8.13169f * density * size,
                x3 = offsetX + 0.755497f * sign * density * size,
                y3 = offsetY + 8.72885f * density * size,
            )
            lineTo(
                x = offsetX + 9f * sign * density * size,
                y = offsetY + 14.5f * density * size,
            )
            lineTo(
                x = offsetX + 9f * sign * density * size,
                y = offsetY,
            )
            close()
        }
    }
}
