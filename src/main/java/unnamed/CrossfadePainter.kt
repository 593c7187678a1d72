/*
 * Draws one painter fading into another, timing the fade from uptime clock readings. Caller alpha
 * and color filter are held in Compose state and applied to each layer inside onDraw. Each frame
 * computes progress from the first draw's timestamp, draws both painters centered in the bounds,
 * and once progress reaches 1 drops from and afterwards draws only to.
 */
package unnamed

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.max

/**
 * A [Painter] that can be used to interpolate between two [Painter]s using an alpha value.
 *
 * @param from The starting [Painter].
 * @param to The [Painter] being interpolated to.
 * @param contentScale Algorithm used to determine how to fit the [Painter]s into the layout
 *  bounds.
 * @param durationMillis The duration of the crossfade in milliseconds.
 * @param reverse If true, [from] is faded out while [to] is faded in.
 * @param useIntrinsicSize If only one of the painters has a specified intrinsic size, use it as
 *  this painter's intrinsic size.
 */
internal class CrossfadePainter(
    private var from: Painter?,
    private val to: Painter?,
    private val contentScale: ScaleCalculator,
    private val durationMillis: Int,
    private val reverse: Boolean,
    private val useIntrinsicSize: Boolean,
) : Painter() {

    /** Time at which the transition started, or -1 before the first draw. */
    private var startTime = -1L

    /** Indicates whether the transition has completed or not. */
    private var finished = false

    /** Incremented on every unfinished frame so that another draw is triggered. */
    private val count = mutableIntStateOf(0)

    /**
     * Implementation details to implement [Painter.applyAlpha] for [onDraw].
     */
    private val alpha = mutableFloatStateOf(1f)

    /** Same logic as alpha above but for [Painter.applyColorFilter]. */
    private val colorFilterState: MutableState<ColorFilter?> = mutableStateOf(null)
    private val colorFilter: ColorFilter? get() = colorFilterState.value

    /** Scales [src] to fit into [dst] using [contentScale]. */
    private fun scaleSize(src: Size, dst: Size): Size {
        // An unknown or empty source, or an unknown or empty destination, yields the destination
        // unchanged, so such painters just take the bounds.
        return if (src == Size.Unspecified || src.isEmpty()) {
            dst
        } else if (dst == Size.Unspecified || dst.isEmpty()) {
            dst
        } else {
            // computeScale gives per-axis factors; a 200x100 source with factors 0.5 and 0.5
            // becomes 100x50.
            val scale = contentScale.computeScale(src, dst)
            Size(src.width * scale.x, src.height * scale.y)
        }
    }

    override val intrinsicSize: Size
        get() = computeIntrinsicSize()

    private fun computeIntrinsicSize(): Size {
        // A missing painter counts as Size.Zero, which is specified, so with one painter null the
        // max yields the other's size; from 100x50 and to 80x120 give 100x120.
        val fromSize = from?.intrinsicSize ?: Size.Zero
        val toSize = to?.intrinsicSize ?: Size.Zero
        val isFromSpecified = fromSize != Size.Unspecified
        val isToSpecified = toSize != Size.Unspecified
        return if (isFromSpecified && isToSpecified) {
            Size(width = max(fromSize.width, toSize.width), height = max(fromSize.height, toSize.height))
        } else if (useIntrinsicSize && isFromSpecified) {
            fromSize
        } else if (useIntrinsicSize && isToSpecified) {
            toSize
        } else {
            Size.Unspecified
        }
    }

    /**
     * Returning true tells Painter that alpha is applied here in onDraw, so no extra layer is
     * created for it.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha.floatValue = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilterState.value = colorFilter
        return true
    }

    private fun DrawScope.drawLayer(painter: Painter?, alpha: Float) {
        if (painter == null || alpha <= 0) return
        val size = this.size
        val outSize = scaleSize(painter.intrinsicSize, size)
        if (size == Size.Unspecified || size.isEmpty()) {
            with(painter) {
                draw(outSize, alpha, colorFilter)
            }
        } else {
            // Centers the scaled painter: 100x100 bounds with a 50x80 output give dx 25 and dy 10.
            val dx = (size.width - outSize.width) / 2
            val dy = (size.height - outSize.height) / 2
            drawContext.transform.inset(dx, dy, dx, dy)
            with(painter) {
                draw(outSize, alpha, colorFilter)
            }
            // Undoing the inset restores the transform so the next layer is not offset twice.
            drawContext.transform.inset(-dx, -dy, -dx, -dy)
        }
    }


    override fun DrawScope.onDraw() {
        // 如果动画已完成，只绘制最终图像
        if (finished) {
            drawLayer(to, alpha.floatValue)
            return
        }

        val now = SystemClock.uptimeMillis()
        // The first drawn frame, not construction, marks the start, so the fade begins when the
        // painter is first shown.
        if (startTime == -1L) {
            startTime = now
        }

        // 计算动画进度
        val fraction = (now - startTime) / durationMillis.toFloat()
        // With a positive durationMillis of 200 and 50 ms elapsed, fraction is 0.25; at caller
        // alpha 1, to draws at 0.25 while from draws at 0.75 when reversing, else stays at 1.
        val percent = fraction.coerceIn(0f, 1f) * alpha.floatValue

        // 应用反转逻辑
        val a1 = if (reverse) alpha.floatValue - percent else alpha.floatValue
        val a2 = percent

        // 更新完成状态
        finished = fraction >= 1f

        // 绘制图层
        drawLayer(from, a1)
        drawLayer(to, a2)

        if (finished) {
            // 动画完成后释放 from 的资源
            from = null
        } else {
            // 仍在进行动画，触发重新绘制
            count.intValue += 1
        }
    } // END : onDraw
}
