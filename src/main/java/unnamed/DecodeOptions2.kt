/*
 * Immutable holder of image decode settings read through getters. Its defaults allow RGB_565,
 * premultiplied alpha and inexact sizing, use a sample size of 4, and use Coil's
 * RESPECT_PERFORMANCE EXIF orientation policy.
 */
package unnamed

import coil.decode.ExifOrientationPolicy

class DecodeOptions2(
    private val allowRgb565: Boolean = true,
    private val premultipliedAlpha: Boolean = true,
    private val allowInexactSize: Boolean = true,
    private val sampleSize: Int = 4,
    private val exifOrientationPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE,
) {
    fun isAllowRgb565(): Boolean {
        return allowRgb565
    }

    fun isPremultipliedAlpha(): Boolean {
        return premultipliedAlpha
    }

    fun isAllowInexactSize(): Boolean {
        return allowInexactSize
    }

    fun getSampleSize(): Int {
        return sampleSize
    }

    fun getExifOrientationPolicy(): ExifOrientationPolicy {
        return exifOrientationPolicy
    }
}
