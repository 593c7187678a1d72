/*
 * Wraps a Painter in an OnDrawPainter so callers can supply their own drawing step. By default
 * that step just draws the wrapped painter with the given alpha and color filter.
 */
package unnamed

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

private val DEFAULT_ON_DRAW: (DrawScope.(ForwardingDrawInfo) -> Unit) = { drawWithInfo(it) }

private fun DrawScope.drawWithInfo(info: ForwardingDrawInfo) {
    with(info.painter) {
        // size comes from the DrawScope, so the wrapped painter fills the whole draw area.
        draw(size, info.alpha, info.colorFilter)
    }
}

/**
 * [Painter] をラップして描画時の処理を差し込むための [Painter] を生成する。
 *
 * @param painter ラップ対象の[Painter]
 * @param alpha アルファ
 * @param colorFilter 色フィルタ
 * @param onDraw 描画時に実行される処理。
 *
 * @return ラップされた[Painter]
 */
internal fun createPainter(
    painter: Painter,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    onDraw: (DrawScope.(ForwardingDrawInfo) -> Unit) = DEFAULT_ON_DRAW,
): Painter {
    return OnDrawPainter(painter, alpha, colorFilter, onDraw)
}
