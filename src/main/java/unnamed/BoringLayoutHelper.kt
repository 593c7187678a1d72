/*
 * Gives Java callers static entry points for measuring and building BoringLayout instances with
 * fallback line spacing. measureBoring yields the metrics that createBoringLayout consumes, and
 * isFallbackLineSpacing reads the flag back from a built layout.
 */
package unnamed

import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

/**
 * Static wrappers around [BoringLayout] APIs that take the fallback line spacing flag.
 */
internal object BoringLayoutHelper {

    @JvmStatic
    fun isFallbackLineSpacing(layout: BoringLayout): Boolean = layout.isFallbackLineSpacingEnabled

    /**
     * Every argument passes straight through except useFallback, which moves after ellipsizedWidth
     * to match the factory's order.
     */
    @JvmStatic
    fun createBoringLayout(
        text: CharSequence,
        paint: TextPaint,
        widthPx: Int,
        alignment: Layout.Alignment,
        spacingMult: Float,
        spacingAdd: Float,
        metrics: BoringLayout.Metrics,
        includePad: Boolean,
        useFallback: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int,
    ): BoringLayout = BoringLayoutFactory.create(
        text,
        paint,
        widthPx,
        alignment,
        spacingMult,
        spacingAdd,
        metrics,
        includePad,
        ellipsize,
        ellipsizedWidth,
        useFallback,
    )

    /**
     * Always requests fallback line spacing and supplies no metrics to reuse, so a null result
     * means the text cannot use a boring layout.
     */
    @JvmStatic
    fun measureBoring(
        text: CharSequence,
        paint: TextPaint,
        textDir: TextDirectionHeuristic,
    ): BoringLayout.Metrics? = BoringLayout.isBoring(text, paint, textDir, true, null)
}
