/*
 * Converts between Android bitmaps and Compose color spaces. Reading a bitmap's color space falls
 * back to sRGB when it reports none. Creating a bitmap maps an integer config through
 * BitmapConfigs and passes no DisplayMetrics.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces

/**
 * Android-only helpers between bitmaps and Compose color spaces.
 */
object BitmapColorSpaces {
    @JvmStatic
    fun getColorSpaceOf(bitmap: Bitmap) =
        bitmap.colorSpace?.asComposeColorSpace() ?: ColorSpaces.Srgb

    @JvmStatic
    fun createBitmap(
        width: Int,
        height: Int,
        config: Int,
        hasAlpha: Boolean,
        colorSpace: ColorSpace
    ) = Bitmap.createBitmap(
        null,
        width,
        height,
        BitmapConfigs.fromInt(config),
        hasAlpha,
        colorSpace.asAndroidColorSpace()
    )
}
