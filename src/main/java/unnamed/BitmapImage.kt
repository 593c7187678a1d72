/*
 * Adapts an Android Bitmap to ImageSource, reading size live from the bitmap and forwarding
 * prepareToDraw to it.
 */
package unnamed

import android.graphics.Bitmap

/**
 * An [ImageSource] that uses an Android [Bitmap] as backing
 *
 * @param bitmap The Bitmap to extract pixel data from.
 */
class BitmapImage(val bitmap: Bitmap) : ImageSource {
    override val height: Int
        get() = bitmap.height

    override val width: Int
        get() = bitmap.width

    /**
     * Derived from the bitmap's config through BitmapConfigs.
     */
    override val bytesPerPixel: Int
        get() = BitmapConfigs.bytesPerPixel(bitmap.config)

    override fun prepareToDraw() {
        bitmap.prepareToDraw()
    }
}
