/*
 * Creates and measures BoringLayout objects through one entry point that picks an implementation
 * by Android version. API 33 and above go to BoringLayoutHelper, and older versions go to
 * BoringLayoutLegacy. Both paths receive the same spacing multiplier of 1.0 and extra spacing of
 * 0.
 */
package unnamed

import android.os.Build
import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

internal object BoringLayoutCompat {
    @Suppress("DEPRECATION")
    fun create(
        source: CharSequence,
        paint: TextPaint,
        outerWidth: Int,
        metrics: BoringLayout.Metrics,
        align: Layout.Alignment,
        includePad: Boolean,
        trustWidth: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int,
    ): BoringLayout {
        // Both widths must be non-negative; a negative value throws IllegalArgumentException
        // before any layout is built.
        require(outerWidth >= 0) { "negative width" }
        require(ellipsizedWidth >= 0) { "negative ellipsized width" }
        
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BoringLayoutHelper.createBoringLayout(
                source,
                paint,
                outerWidth,
                align,
                1.0f,
                0f,
                metrics,
                includePad,
                trustWidth,
                ellipsize,
                ellipsizedWidth,
            )
        } else {
            // trustWidth is not passed on this path, so it has no effect below API 33.
            BoringLayoutLegacy.createBoringLayout(
                source,
                paint,
                outerWidth,
                align,
                1.0f,
                0f,
                metrics,
                includePad,
                ellipsize,
                ellipsizedWidth,
            )
        }
    }

    val BoringLayout.isBoringLayoutFallback: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BoringLayoutHelper.isFallbackLineSpacing(this)
        } else {
            // Below API 33, every layout reports false.
            false
        }

    fun measureText(
        text: CharSequence,
        paint: TextPaint,
        textDir: TextDirectionHeuristic,
    ): BoringLayout.Metrics? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BoringLayoutHelper.measureBoring(text, paint, textDir)
        } else {
            BoringLayoutLegacy.measureBoring(text, paint, textDir)
        }
    }
}
