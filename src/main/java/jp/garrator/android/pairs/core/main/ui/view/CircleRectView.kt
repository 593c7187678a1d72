/*
 * Image view that clips its drawing to a rounded rectangle, or in circle mode to a shape whose
 * corner radius is half the shorter side. Corner radii and the squared and circle flags are read
 * once from XML at construction. onSizeChanged then stores the bounds, and onDraw rebuilds the
 * clip path from them before letting the image draw. In squared mode both measuring and sizing
 * reuse the width, so the view is always as tall as it is wide.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.min

import unnamed.RoundedLayoutAttrs

class CircleRectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private var squared = false
    private var circle = false

    /**
     * Set in onSizeChanged. onDraw requires it whenever the size is non-zero.
     */
    private var bounds: RectF? = null
    private var clipPath: Path? = null

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs, RoundedLayoutAttrs.circleRectStyleable, defStyleAttr, 0
            )
        readAttributes(typedArray)
    }

    private fun readAttributes(typedArray: TypedArray) {
        topLeftRadius = typedArray.getDimensionPixelSize(RoundedLayoutAttrs.topLeftRadius, 0).toFloat()
        topRightRadius = typedArray.getDimensionPixelSize(RoundedLayoutAttrs.topRightRadius, 0).toFloat()
        bottomRightRadius =
            typedArray.getDimensionPixelSize(RoundedLayoutAttrs.bottomRightRadius, 0).toFloat()
        bottomLeftRadius =
            typedArray.getDimensionPixelSize(RoundedLayoutAttrs.bottomLeftRadius, 0).toFloat()
        squared = typedArray.getBoolean(RoundedLayoutAttrs.squared, false)
        circle = typedArray.getBoolean(RoundedLayoutAttrs.circle, false)
        // Created once and reset in every onDraw, so no path is allocated per frame.
        clipPath = Path()
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until there is an image and a laid-out size.
        if (drawable == null || clipPath == null) return
        if (width == 0 || height == 0) return
        // Reset first, otherwise each frame would add another rectangle to the same path.
        clipPath!!.reset()
        if (circle) {
            // Example: a 200x120 view gets radius 60, which fully rounds the short sides. Only a
            // square view becomes a true circle.
            val radius = min(width, height) / 2f
            clipPath!!.addRoundRect(requireNotNull(bounds), radius, radius, Path.Direction.CW)
        } else {
            // Radii go as x,y pairs clockwise from top-left, so the order must stay top-left,
            // top-right, bottom-right, bottom-left.
            clipPath!!.addRoundRect(
                requireNotNull(bounds),
                floatArrayOf(
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
                ),
                Path.Direction.CW
            )
        }
        // Clipping before super.onDraw is what confines the image to the shape.
        canvas.clipPath(clipPath!!)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (squared) {
            // Passing the width spec as the height spec makes the measured height follow the
            // width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (squared) {
            // Height is replaced by width here as well, so a 300 px width gives bounds of 300x300.
            super.onSizeChanged(w, w, oldw, oldh)
            bounds = RectF(0f, 0f, w.toFloat(), w.toFloat())
        } else {
            super.onSizeChanged(w, h, oldw, oldh)
            bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        }
    }

}
