/*
 * Builds a two-color linear gradient sized to a TextView's current text, meant to be set as the
 * text paint's shader so the gradient spans exactly the drawn characters.
 */
package unnamed

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/**
 * Provides a factory method for creating a [LinearGradient].
 */
object TextGradientFactory {

    /**
     * Width is measured at call time, so the gradient must be rebuilt whenever the text or text
     * size changes.
     */
    fun createTextGradient(context: Context, textView: TextView): LinearGradient {
        // The line runs diagonally from the top left; e.g. text 120 px wide at size 40 gives (0,0)
        // to (120,40), and CLAMP keeps the end colors past either end.
        return LinearGradient(
            // x0: start of the gradient line
            0f,
            // y0: start of the gradient line
            0f,
            // x1: width of the rendered text
            textView.paint.measureText(textView.text.toString()),
            // y1: text size
            textView.textSize,
            // The colors to be distributed along the gradient line
            intArrayOf(
                ColorResolver.getColor(
                    context, ColorRes.gradientStart
                ),
                ColorResolver.getColor(
                    context, ColorRes.gradientEnd
                ),
            ),
            // Relative positions of each color
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP,
        )
    }
}
