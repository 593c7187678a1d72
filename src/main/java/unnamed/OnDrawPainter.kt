/*
 * Wraps another painter so that a caller-supplied lambda does the drawing, receiving the wrapped
 * painter with the last stored alpha and color filter. Compose calls applyAlpha and
 * applyColorFilter before drawing, and these may rebuild the cached draw info that onDraw passes
 * along. Size comes straight from the wrapped painter.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * A [Painter] that hands its drawing over to [onDraw], passing a [ForwardingDrawInfo]
 * built from [painter], [alpha] and [colorFilter]
 *
 * @param painter [Painter] whose intrinsic size is reported and which is passed to [onDraw]
 * @param alpha The alpha value passed to [onDraw].
 * This can be reset through [applyAlpha]
 * @param colorFilter The color filter value passed to [onDraw]
 * @param onDraw Lambda to consume the [ForwardingDrawInfo] which will be constructed
 * using the referenced [painter], input [alpha], and [colorFilter]
 */
internal class OnDrawPainter(
    private val painter: Painter,
    private var alpha: Float,
    private var colorFilter: ColorFilter?,
    private val onDraw: DrawScope.(ForwardingDrawInfo) -> Unit
) : Painter() {

    // Draw info handed to onDraw; rebuilt whenever alpha or the color filter is reset
    private var drawCache: ForwardingDrawInfo = createCache()

    private fun createCache(): ForwardingDrawInfo {
        return ForwardingDrawInfo(
            painter = painter,
            alpha = alpha,
            colorFilter = colorFilter
        )
    }

    /**
     * Returning true tells Painter that alpha is handled here, so Compose adds no layer of its
     * own. The stored value and cache change only when the new alpha differs from the stored one.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        if (this.alpha != alpha) {
            this.alpha = alpha
            drawCache = createCache()
        }
        return true
    }

    /**
     * Also returns true, so Compose applies no filter itself. The cache is rebuilt only when the
     * filter differs from the stored one.
     */
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        if (this.colorFilter != colorFilter) {
            this.colorFilter = colorFilter
            drawCache = createCache()
        }
        return true
    }

    override val intrinsicSize: Size
        get() {
            return painter.intrinsicSize
        }

    override fun DrawScope.onDraw() {
        // Passes the cached object rather than building a new one, so each frame reuses the same
        // instance until a reset replaces it.
        onDraw.invoke(this, drawCache)
    }
}
