/*
 * Draws an already laid-out TextLayoutResult onto a Canvas. It first clips to the layout size when
 * the text overflows and overflow isn't Visible. It then resolves brush or colour, alpha, shadow,
 * decoration and draw style from the layout input's style. The restore in finally matches the
 * earlier save, so the canvas stays balanced even if painting throws.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.text.style.TextOverflow

object TextLayoutPainter {

    fun paint(canvas: Canvas, textLayoutResult: TextLayoutResult) {
        // Clip to the layout bounds when the text overflows and overflow is not Visible
        val needClipping = textLayoutResult.hasVisualOverflow &&
            textLayoutResult.layoutInput.overflow != TextOverflow.Visible
        if (needClipping) {
            val width = textLayoutResult.size.width.toFloat()
            val height = textLayoutResult.size.height.toFloat()
            val bounds = Rect(Offset.Zero, Size(width, height))
            // The save comes before the clip, so the restore later removes only this clip.
            canvas.save()
            canvas.clipRect(bounds)
        }
        val style = textLayoutResult.layoutInput.style.toSpanStyle()
        // Style fields that are null fall back to no decoration, no shadow and a plain Fill.
        val textDecoration = style.textDecoration ?: TextDecoration.None
        val shadow = style.shadow ?: Shadow.None
        val drawStyle = style.drawStyle ?: Fill
        try {
            val brush = style.brush
            if (brush != null) {
                // This is an identity check against the Unspecified singleton. When no foreground
                // style is set, alpha defaults to 1.0, which is fully opaque.
                val alpha = if (style.textForegroundStyle !== TextForegroundStyle.Unspecified) {
                    style.textForegroundStyle.alpha
                } else {
                    1.0f
                }
                textLayoutResult.multiParagraph.paint(canvas, brush, alpha, shadow, textDecoration, drawStyle)
            } else {
                // With no brush and no foreground style, the text is painted black.
                val color = if (style.textForegroundStyle !== TextForegroundStyle.Unspecified) {
                    style.textForegroundStyle.color
                } else {
                    Color.Black
                }
                textLayoutResult.multiParagraph.paint(canvas, color, shadow, textDecoration, drawStyle)
            }
        } finally {
            if (needClipping) {
                canvas.restore()
            }
        }
    }
}
