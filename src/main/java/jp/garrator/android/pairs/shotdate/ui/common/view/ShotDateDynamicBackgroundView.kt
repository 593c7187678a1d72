/*
 * Animates a background over the view's image by drawing two blurred dark-red ovals on every
 * frame. Each onDraw sizes the ovals from half the smaller view side and a shared offset, paints
 * them with SRC_ATOP so they only tint pixels the image already drew, then steps the offset and
 * calls invalidate to draw again.
 */
package jp.garrator.android.pairs.shotdate.ui.common.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class ShotDateDynamicBackgroundView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, set, defStyleAttr) {

    /**
     * Taken from width and height on the first draw where they are nonzero, then kept even if the
     * view is resized.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var offset: Float = 0f
    private val paint: Paint = Paint()
    private var speed: Float = 0.2f
    private var expanding: Boolean = true
    private val upperOval: RectF = RectF()
    private val lowerOval: RectF = RectF()

    private val blurFilter: BlurMaskFilter = BlurMaskFilter(1000F, BlurMaskFilter.Blur.NORMAL)
    private val srcAtopXfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (viewWidth == 0) {
            viewWidth = width
        }
        if (viewHeight == 0) {
            viewHeight = height
        }

        val radius: Float = viewWidth.coerceAtMost(viewHeight) / 2f
        val p: Float = 2f * radius - offset

        upperOval.set(
            offset * 4F, -offset,
            p / 4f, 2 * radius - offset
        )

        paint.apply {
            this.style = Paint.Style.FILL
            this.maskFilter = blurFilter
            this.xfermode = srcAtopXfermode
            this.isAntiAlias = true
            this.color = Color.parseColor("#591904")
        }

        canvas.run {
            save()
            // The save and restore keep this translate and scale from reaching the lower oval.
            translate(offset, -offset)
            scale(0.8f, 1.2f, offset / 2, offset / 2)
            drawOval(upperOval, paint)
            restore()
        }

        // 円2描画
        lowerOval.set(
            offset, 2 * (2 * radius) - offset,
            p * 1.5f, 2 * (2 * radius) + offset
        )

        // This translate is left unrestored, and nothing else is drawn after it in this pass.
        canvas.run {
            translate(-offset, 100f)
            drawOval(lowerOval, paint)
        }

        // Moves offset up to just past radius, then down to about zero, then up again. For
        // example, radius 200 and speed 0.2 give a step of 0.4 px per frame.
        if (expanding && offset <= radius) {
            offset += speed * radius / 100
        } else if (offset > 0) {
            offset -= speed * radius / 100
            expanding = false
        } else {
            expanding = true
        }

        invalidate()
    }
}
