/*
 * Converts dp to whole pixels with the context's display density.
 */
package unnamed

import android.content.Context
import kotlin.math.roundToInt

object DensityUtils {
    fun dpToPx(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}

/** The same, as the callers that import the function itself have it. */
fun dpToPx(dp: Float, context: Context): Int = DensityUtils.dpToPx(dp, context)
