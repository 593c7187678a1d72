/*
 * A dot that sends out fading rings: the centre circle (radius, centerPaint) stays, and up to
 * maxAnimationCount rings grow from it by distance pixels every delayMilliseconds until they
 * reach maxRadius, their alpha falling from spreadAlpha to 0 on the way; a new ring starts when
 * the newest has moved a third of the way out.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

open class SpreadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    var spreadPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var spreadAlpha = 255
    var delayMilliseconds = 33
    var distance = 1
    var maxAnimationCount = 3
    var maxRadius = 0
    var radius = 0

    /** Radii of the rings now drawn, oldest first. */
    private val ringRadii = ArrayList<Int>()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val span = (maxRadius - radius).coerceAtLeast(1)
        for (ring in ringRadii) {
            spreadPaint.alpha = spreadAlpha * (maxRadius - ring).coerceAtLeast(0) / span
            canvas.drawCircle(cx, cy, ring.toFloat(), spreadPaint)
        }
        canvas.drawCircle(cx, cy, radius.toFloat(), centerPaint)
        step(span)
        postInvalidateDelayed(delayMilliseconds.toLong())
    }

    private fun step(span: Int) {
        for (i in ringRadii.indices) ringRadii[i] += distance.coerceAtLeast(1)
        ringRadii.removeAll { it > maxRadius }
        val newest = ringRadii.lastOrNull()
        if (ringRadii.size < maxAnimationCount && (newest == null || newest - radius >= span / 3)) {
            ringRadii.add(radius)
        }
    }
}
