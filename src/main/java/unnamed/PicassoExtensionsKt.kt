/*
 * Adds extensions to the notification builder (NotificationCompat.Builder). loadImage downloads the
 * image with Picasso and, when a bitmap arrives, sets it as both the large icon and a big-picture
 * style. A download IOException is only logged, and the builder is returned either way.
 */
package unnamed

import androidx.core.app.NotificationCompat
import android.graphics.Bitmap
import android.net.Uri
import com.squareup.picasso.Picasso
import java.io.IOException

fun NotificationCompat.Builder.loadImage(imageUrl: Uri): NotificationCompat.Builder {
    try {
        // Picasso's get() loads synchronously, so this must run off the main thread.
        val bitmap: Bitmap? = Picasso.get().load(imageUrl).get()
        if (bitmap != null) {
            setLargeIcon(bitmap)
            setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?))
        }
    } catch (e: IOException) {
        Logger.error("Failed to download image: $e")
    }

    return this
}

fun NotificationCompat.Builder.applyDefaults(): NotificationCompat.Builder {
    setDefaults(7)
    return this
}
