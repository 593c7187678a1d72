/*
 * Clips its children to a rounded rectangle whose four corner radii come from XML attributes at
 * construction or from setRadius at runtime. dispatchDraw reads the four radius fields on every
 * pass to build the clip path. A radius of zero leaves that corner square.
 */
package jp.garrator.android.pairs.group_talk.presentation.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.EdgeRadius
import unnamed.RoundedLayoutAttrs
import unnamed.toPixels

class GroupTalkRoundedConstraintLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var topLeftRadius: Float = 0f
        private set
    private var topRightRadius: Float = 0f
        private set
    private var bottomRightRadius: Float = 0f
        private set
    private var bottomLeftRadius: Float = 0f
        private set

    init {
        // 角丸の座標処理関係のattributeの読み込み
        readAttributes(context, attrs)
    }

    // getDimension returns pixels and defaults to 0 when an attribute is absent. recycle must come
    // after every read.
    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        context.obtainStyledAttributes(
            attributeSet,
            RoundedLayoutAttrs.styleable,
            0,
            0,
        ).apply {
            topLeftRadius = getDimension(RoundedLayoutAttrs.topLeftRadius, 0f)
            topRightRadius = getDimension(RoundedLayoutAttrs.topRightRadius, 0f)
            bottomLeftRadius = getDimension(RoundedLayoutAttrs.bottomLeftRadius, 0f)
            bottomRightRadius = getDimension(RoundedLayoutAttrs.bottomRightRadius, 0f)
            recycle()
        }
    }

    // Clipping here affects the children but not the background, which is drawn before
    // dispatchDraw.
    override fun dispatchDraw(canvas: Canvas) {
        // Restoring to the saved count keeps the clip from cutting later drawing on the same
        // canvas.
        val count = canvas.save()
        val path = Path()
        // addRoundRect takes an x and a y radius per corner, clockwise from top-left, so a
        // topLeftRadius of 16 gives a 16 by 16 px arc.
        val radii: FloatArray = floatArrayOf(
            topLeftRadius,
            topLeftRadius,
            topRightRadius,
            topRightRadius,
            bottomRightRadius,
            bottomRightRadius,
            bottomLeftRadius,
            bottomLeftRadius
        )
        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        path.addRoundRect(rectF, radii, Path.Direction.CW)
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }

    fun setRadius(edgeRadius: EdgeRadius) {
        topLeftRadius = edgeRadius.topLeft.toPixels(context)
        topRightRadius = edgeRadius.topRight.toPixels(context)
        bottomLeftRadius = edgeRadius.bottomLeft.toPixels(context)
        bottomRightRadius = edgeRadius.bottomRight.toPixels(context)

        // This redraw is needed because dispatchDraw reads the radii only when the view draws.
        invalidate()
    }
}
