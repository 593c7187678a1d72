/*
 * Draws a MultiParagraph's paragraphs top to bottom. It paints each paragraph, then translates the
 * canvas down by that paragraph's height, and save and restore undo these translations for the
 * caller. With one paragraph, or with a solid color, each paragraph is painted with the brush as
 * given. With a ShaderBrush and several paragraphs, one shader sized to the whole text box is
 * shared, so a gradient spans all the paragraphs.
 */
package unnamed

import android.graphics.Matrix
import androidx.compose.ui.text.MultiParagraph
import kotlin.math.max

fun MultiParagraph.draw(
    canvas: DrawScope2,
    brush: GradientBrushes,
    alpha: Float,
    shadow: StyleValues?,
    decoration: TextDecorationValues?,
    drawStyle: AbstractConstructorGuard?,
    blendMode: Int
) {
    canvas.save()
    if (w().size <= 1) {
        drawParagraphs(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
    } else if (brush is SolidColor) {
        drawParagraphs(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
    } else if (brush is ShaderBrush) {
        // One shader sized to the whole text box is shared by all paragraphs.
        var width = 0f
        var height = 0f
        // The box height is the sum of the paragraph heights and its width is the widest
        // paragraph. For example, paragraphs 40 and 60 tall and 100 and 80 wide give a 100 by 100
        // shader.
        w().forEach { paragraphInfo ->
            height += paragraphInfo.e().height
            width = max(width, paragraphInfo.e().width)
        }
        val shader = brush.createShader(packOffset(width, height))
        val matrix = Matrix()
        shader.getLocalMatrix(matrix)

        w().forEach { paragraphInfo ->
            paragraphInfo.e().paint(
                canvas,
                fromShader(shader),
                alpha,
                shadow,
                decoration,
                drawStyle,
                blendMode
            )

            canvas.translate(0f, paragraphInfo.e().height)
            // After each paragraph, the shader's local matrix is set to shift the shader up by
            // that paragraph's height.
            matrix.setTranslate(0f, -paragraphInfo.e().height)
            shader.setLocalMatrix(matrix)
        }
    }
    canvas.restore()
}

private fun MultiParagraph.drawParagraphs(
    canvas: DrawScope2,
    brush: GradientBrushes,
    alpha: Float,
    shadow: StyleValues?,
    decoration: TextDecorationValues?,
    drawStyle: AbstractConstructorGuard?,
    blendMode: Int
) {
    w().forEach { paragraphInfo ->
        paragraphInfo.e().paint(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode)
        canvas.translate(0f, paragraphInfo.e().height)
    }
}
