/*
 * Measures the pixel bounds of a text range while accounting for spans that change text metrics.
 * Text that is not Spanned, or has no such spans in the range, is measured in a single call.
 * Otherwise the range is split at each metric span transition, each run is measured with a paint
 * changed by its spans, and the runs are placed side by side in one rect. A version check uses the
 * CharSequence bounds helper on Q and later and the String-based Paint call before that.
 */
@file:JvmName("TextBoundsMeasurer")

package unnamed

import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.max
import kotlin.math.min

internal fun getTextBoundsWithSpans(
    paint: TextPaint,
    text: CharSequence,
    start: Int,
    end: Int
): Rect {
    if (text !is Spanned ||
        !text.hasSpan(MetricAffectingSpan::class.java, start, end)
    ) {
        return getTextBounds(paint, text, start, end)
    }

    var currentStart = start
    val result = Rect()
    val currentRect = Rect()
    // One paint is reused for every run and reset from paint each time, so span effects from one
    // run do not carry into the next.
    val clonedPaint = TextPaint()

    while (currentStart < end) {
        val nextTransition = text.nextSpanTransition(
            currentStart,
            end,
            MetricAffectingSpan::class.java
        )
        val metricSpansToApply = text.getSpans(
            currentStart,
            nextTransition,
            MetricAffectingSpan::class.java
        )
        clonedPaint.set(paint)
        for (metricSpanToApply in metricSpansToApply) {
            if (text.getSpanStart(metricSpanToApply) == text.getSpanEnd(metricSpanToApply)) {
                // Zero-length span; ignore.
                continue
            }
            metricSpanToApply.updateMeasureState(clonedPaint)
        }

        getTextBoundsCompat(clonedPaint, text, currentStart, nextTransition, currentRect)
        // Runs are joined horizontally; for example, runs 10 and 15 pixels wide give a result
        // width of 25, with top and bottom covering both runs.
        unionInto(result, currentRect)

        currentStart = nextTransition
    }

    return result
}

internal fun getTextBounds(
    paint: Paint,
    text: CharSequence,
    start: Int,
    end: Int
): Rect {
    val bounds = Rect()
    getTextBoundsCompat(paint, text, start, end, bounds)
    return bounds
}

private fun getTextBoundsCompat(
    paint: Paint,
    text: CharSequence,
    start: Int,
    end: Int,
    rect: Rect
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        paint.getTextBounds(text, start, end, rect)
    } else {
        // This path converts the text to a String, so only the paint's settings affect the
        // measurement.
        paint.getTextBounds(text.toString(), start, end, rect)
    }
}

/**
 * Updates result to include rect: widens it by rect's width and unions
 * top and bottom.
 */
private fun unionInto(result: Rect, rect: Rect) {
    result.right += rect.width()
    result.top = min(result.top, rect.top)
    result.bottom = max(result.bottom, rect.bottom)
}
