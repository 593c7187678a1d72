/*
 * Wraps RippleDrawable so that color and radius reach the platform only when they change. It also
 * makes an unbounded ripple count as projected only while getDirtyBounds runs. The bounded flag
 * chooses a white mask layer at construction. tint and currentRadius cache the last values
 * applied, and projected is a transient flag that is raised and cleared around the superclass
 * call.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * RippleDrawable that reports itself as projected only while its dirty bounds are computed
 * and only when it is unbounded.
 */
internal class ColoredRippleDrawable(
    private val bounded: Boolean,
) : RippleDrawable(
    // Placeholder color until setRippleColor is called
    ColorStateList.valueOf(Color.Black.toArgb()),
    null,
    // Mask layer only when bounded
    if (bounded) ColorDrawable(Color.White.toArgb()) else null
) {
    private var tint: Color? = null
    private var currentRadius: Int? = null
    private var projected: Boolean = false

    /**
     * Below API 28 the alpha is doubled before being capped at 1. For example, alpha 0.6 becomes
     * 1.0 on API 27 but stays 0.6 on API 28.
     */
    private fun Color.scaleColor(alpha: Float): Color =
        copy(alpha = (if (Build.VERSION.SDK_INT < 28) (alpha * 2) else alpha)
            .coerceAtMost(1F))

    fun setRippleColor(color: Color, alpha: Float) {
        val color = color.scaleColor(alpha)
        // The comparison runs after scaling, so two alphas that both cap at 1 on older APIs do not
        // reapply the color.
        if (tint == null || tint != color) {
            tint = color
            this.setColor(ColorStateList.valueOf(color.toArgb()))
        }
    }

    fun setRippleRadius(radius: Int) {
        if (currentRadius == null || currentRadius != radius) {
            currentRadius = radius
            RippleRadiusSetter.setRadius(this, radius)
        }
    }

    override fun getDirtyBounds(): Rect {
        if (!bounded) projected = true
        // also clears the flag once the superclass returns, so isProjected reports true only
        // during super.getDirtyBounds.
        return super.getDirtyBounds().also { projected = false }
    }

    override fun isProjected(): Boolean {
        return projected
    }

    companion object

    /**
     * Sets the ripple radius of a [RippleDrawable].
     */
    private object RippleRadiusSetter {

        fun setRadius(drawable: RippleDrawable, radius: Int) = drawable.setRadius(radius)
    }
}
