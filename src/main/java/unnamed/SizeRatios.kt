/*
 * Computes the factor that scales a source size to a target size, both passed as packed Long
 * values. The result is given per axis, or as the smaller or larger of the two axis scales.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

fun widthScale(from: Long, to: Long): Float {
    return computeWidthScale(from, to)
}

fun maxScale(from: Long, to: Long): Float {
    return computeMaxScale(from, to)
}

fun minScale(from: Long, to: Long): Float {
    return computeMinScale(from, to)
}

fun heightScale(from: Long, to: Long): Float {
    return computeHeightScale(from, to)
}

/**
 * The scale is the target over the source: widths 200 to 300 give 1.5.
 */
private fun computeWidthScale(from: Long, to: Long): Float {
    return to.sizeWidth() / from.sizeWidth()
}

private fun computeHeightScale(from: Long, to: Long): Float {
    return to.sizeHeight() / from.sizeHeight()
}

/**
 * From 200x100 to 300x300, the scales are 1.5 and 3. Min returns 1.5, so the scaled source fits
 * inside the target; max returns 3, so it covers the target.
 */
private fun computeMinScale(from: Long, to: Long): Float {
    return min(
        computeHeightScale(from, to),
        computeWidthScale(from, to),
    )
}

private fun computeMaxScale(from: Long, to: Long): Float {
    return max(
        computeHeightScale(from, to),
        computeWidthScale(from, to),
    )
}
