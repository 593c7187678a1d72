/*
 * A Picasso transformation that lays one colour over a photo's own pixels (SRC_ATOP), as the partner card's fourth
 * community photo is dimmed when more communities are joined than shown.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff

class ColorOverlayTransformation(private val color: Int) : BitmapTransformation {

    override fun getKey(): String = "ColorOverlayTransformation-$color"

    override fun transform(bitmap: Bitmap): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawColor(color, PorterDuff.Mode.SRC_ATOP)
        bitmap.recycle()
        return result
    }
}
