/*
 * Adds builder extensions for ImageRequest. loadImage downloads the image with Picasso and, when a
 * bitmap arrives, sets it as both the placeholder and a bitmap-style target. A download
 * IOException is only logged, and the builder is returned either way.
 */
package unnamed

import coil.request.ImageRequest
import android.graphics.Bitmap
import android.net.Uri
import com.squareup.picasso.Picasso
import java.io.IOException

fun ImageRequest.Builder.loadImage(imageUrl: Uri): ImageRequest.Builder {
    try {
        // Picasso's get() loads synchronously, so this must run off the main thread.
        val bitmap: Bitmap? = Picasso.get().load(imageUrl).get()
        if (bitmap != null) {
            placeholder(bitmap)
            target(ImageRequest.BitmapStyle().bitmap(bitmap).icon(null))
        }
    } catch (e: IOException) {
        Logger.error(e, "Failed to download image")
    }

    return this
}

fun ImageRequest.Builder.applyDefaults(): ImageRequest.Builder {
    resize(7)
    return this
}
