/*
 * Computes how much to shrink a source image toward a destination size, either as a power-of-two
 * sample size or as a fractional scale, with Coil's Scale choosing between fitting inside and
 * filling the destination.
 */
package unnamed

import coil.size.Scale
import kotlin.math.max
import kotlin.math.min

public object SizeCalculator {

    // Power-of-two subsampling factor, never below 1.
    @JvmStatic
    public fun calculateSampleSize(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale,
    ): Int {
        // Integer division floors the ratio before rounding down to a power of two: 4000/1000
        // gives 4, 3000/1000 gives 3 which becomes 2, and a destination larger than the source
        // gives 0, later raised to 1; destination sizes must be nonzero or the division throws.
        val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)

        val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)

        val inSampleSize = when (scale) {
            // With the example above, FIT picks 4 and FILL picks 2.
            Scale.FIT -> max(widthInSampleSize, heightInSampleSize)
            Scale.FILL -> min(widthInSampleSize, heightInSampleSize)
        }

        return inSampleSize.coerceAtLeast(minimumValue = 1)
    }

    @JvmStatic
    public fun computeIntScale(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale,
    ): Double {
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight

        return when (scale) {
            // For a 200x100 source and a 100x100 destination the ratios are 0.5 and 1.0, so FILL
            // returns 1.0 and FIT 0.5; the max/min pairing is the reverse of the sample size
            // because a larger sample size shrinks the image while a larger scale enlarges it.
            Scale.FILL -> max(widthPercent, heightPercent)
            Scale.FIT -> min(widthPercent, heightPercent)
        }
    }

    @JvmStatic
    public fun computeDoubleScale(
        srcWidth: Double,
        srcHeight: Double,
        dstWidth: Double,
        dstHeight: Double,
        scale: Scale,
    ): Double {
        val widthPercent = dstWidth / srcWidth
        val heightPercent = dstHeight / srcHeight

        return when (scale) {
            Scale.FILL -> max(widthPercent, heightPercent)
            Scale.FIT -> min(widthPercent, heightPercent)
        }
    }
}
