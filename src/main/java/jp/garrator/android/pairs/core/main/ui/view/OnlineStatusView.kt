/*
 * Spread view set up at construction as a small online-status dot. Both paints share one color,
 * and the sizes are given in dp and converted to pixels.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.content.Context
import android.util.AttributeSet

import unnamed.ColorResolver
import unnamed.ColorResources
import unnamed.DensityUtils
import unnamed.SpreadView

class OnlineStatusView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : SpreadView(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // 102 of 255 makes the spread paint about 40 percent opaque.
        spreadAlpha = 102
        val color = ColorResources.spreadColor
        spreadPaint.color = ColorResolver.getColor(context, color)
        // Alpha is applied after the color because assigning a color also replaces the paint's
        // alpha.
        spreadPaint.alpha = spreadAlpha
        centerPaint.color = ColorResolver.getColor(context, color)
        delayMilliseconds = 80
        distance = DensityUtils.dpToPx(0.35f, context)
        maxAnimationCount = 2
        maxRadius = DensityUtils.dpToPx(8f, context)
        radius = DensityUtils.dpToPx(5f, context)
    }
}
