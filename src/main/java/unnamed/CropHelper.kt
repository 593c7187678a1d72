/*
 * Loads an image from a Uri as an upright bitmap and builds uCrop requests that crop an image into
 * a new file in the cache directory. loadBitmap first reads a rotation angle, from EXIF data for
 * file URIs and from the MediaStore orientation column otherwise. It then decodes the image, at
 * half size when it is larger than the screen in both directions, and rotates it by that angle.
 * createCrop sets up the UCrop builder. startCrop and startCropFromFragment differ only in whether
 * an activity or a fragment receives the crop result.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException
import java.io.InputStream

object CropHelper {
    val defaultSize: Size = Size(1280, 1280)

    /**
     * Maps an EXIF orientation value to degrees of clockwise rotation. Normal, mirrored and
     * unknown values all give 0, so the bitmap is left as decoded.
     */
    private fun exifToDegrees(exifOrientation: Int): Int =
        when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

    /**
     * Any IllegalArgumentException or IOException while reading the orientation is only logged,
     * and rotation stays 0. If the image cannot be decoded, bm stays null and the final bm!!
     * throws a NullPointerException.
     */
    fun loadBitmap(context: Context, uri: Uri): Bitmap {
        var bm: Bitmap? = null
        var rotation = 0
        var openedInputStream: InputStream?

        try {
            val colunmNames = arrayOf<String>(MediaStore.Images.ImageColumns.ORIENTATION)

            val sourcePath = uri.path
            val sourceUri = uri.toString()

            var cursor: Cursor? = null
            if (sourceUri.indexOf("file://", 0, false) == 0 && sourcePath != null) {
                val exifInterface = ExifInterface(sourcePath)
                rotation =
                    exifToDegrees(
                        exifInterface.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                    )
            } else {
                // The ORIENTATION column already holds degrees, so its value is used directly
                // without exifToDegrees.
                cursor = MediaStore.Images.Media.query(context.contentResolver, uri, colunmNames, null, null)
                if (cursor != null) {
                    try {
                        cursor.moveToFirst()
                        rotation = cursor.getInt(0)
                    } finally {
                        cursor.close()
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            Logger.d(e)
        } catch (e: IOException) {
            Logger.d(e)
        } finally {
            // The image is decoded even when reading its orientation failed
            try {
                openedInputStream = context.contentResolver.openInputStream(uri)
                var option = BitmapFactory.Options()
                // inJustDecodeBounds fills only outWidth and outHeight and allocates no pixels.
                // This pass consumes the stream, so the stream is closed and opened again for the
                // real decode.
                option.inJustDecodeBounds = true
                BitmapFactory.decodeStream(openedInputStream, null, option)
                openedInputStream!!.close()

                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val disp = wm.getDefaultDisplay()
                val metrics = DisplayMetrics()
                disp.getMetrics(metrics)

                val screenWidth = metrics.widthPixels
                val screenHeight = metrics.heightPixels

                openedInputStream = context.contentResolver.openInputStream(uri)
                // Images larger than the screen in both directions are decoded at half size
                if (option.outWidth > screenWidth && option.outHeight > screenHeight) {
                    // A fresh Options object drops inJustDecodeBounds. For example, a 4000 by 3000
                    // image on a 1080 by 2340 screen decodes as 2000 by 1500. A 3000 by 2000 image
                    // on the same screen decodes at full size, because 2000 is not larger than
                    // 2340.
                    option = BitmapFactory.Options()
                    option.inSampleSize = 2
                    bm = BitmapFactory.decodeStream(openedInputStream, null, option)
                } else {
                    bm = BitmapFactory.decodeStream(openedInputStream, null, null)
                }
                if (bm != null) {
                    val mat = Matrix()
                    mat.postRotate(rotation.toFloat())
                    // Produces a new bitmap turned by rotation degrees, with filtering. When
                    // rotation is 0 the matrix is the identity.
                    bm = Bitmap.createBitmap(bm!!, 0, 0, bm!!.width, bm!!.height, mat, true)
                }
                openedInputStream!!.close()
            } catch (e: IOException) {
                Logger.d(e)
            }
        }
        return bm!!
    }

    /**
     * Launches the crop screen so that the activity receives the result.
     */
    fun startCrop(
        activity: Activity,
        uri: Uri,
        isFreeStyleCrop: Boolean = false,
        bitmapMaxSize: Size? = null,
        cropOptions: UCrop.Options? = null
    ) {
        createCrop(activity, uri, isFreeStyleCrop, bitmapMaxSize)
            .apply { if (cropOptions != null) withOptions(cropOptions) }
            .start(activity)
    }

    /**
     * Added to createCrop's options for an image picked from the library, which may be far larger
     * than a camera picture: the result is kept within defaultSize.
     */
    fun pickerCropOptions(): UCrop.Options =
        UCrop.Options().apply { withMaxResultSize(defaultSize.width, defaultSize.height) }

    /**
     * The fragment receives the result. A non-null requestCode is passed through; otherwise uCrop's
     * own request code (UCrop.REQUEST_CROP) is used.
     */
    fun startCropFromFragment(
        fragment: Fragment,
        uri: Uri,
        isFreeStyleCrop: Boolean = false,
        bitmapMaxSize: Size? = null,
        requestCode: Int? = null
    ) {
        val crop = createCrop(fragment.requireContext(), uri, isFreeStyleCrop, bitmapMaxSize)
        // The served uCrop (2.2.0) starts only support-library fragments, so the fragment starts
        // uCrop's intent itself.
        fragment.startActivityForResult(crop.getIntent(fragment.requireContext()), requestCode ?: UCrop.REQUEST_CROP)
    }

    /**
     * Each call writes its output to a new JPEG in the cache directory, named after the current
     * time in milliseconds. The crop frame starts at a 1 to 1.414 aspect ratio, and free-style
     * cropping is off unless requested.
     */
    fun createCrop(
        context: Context,
        uri: Uri,
        isFreeStyleCrop: Boolean = false,
        bitmapMaxSize: Size? = null
    ): UCrop =
        UCrop.of(uri, Uri.fromFile(File(context.cacheDir, "${System.currentTimeMillis()}.jpg")))
            .withAspectRatio(1f, 1.414f)
            .apply {
                // The options are built inside apply, so withOptions is called on the builder, and
                // apply returns that same builder.
                UCrop.Options()
                    .apply {
                        // A maximum output size is set only when bitmapMaxSize is given.
                        if (bitmapMaxSize != null) {
                            withMaxResultSize(bitmapMaxSize.width, bitmapMaxSize.height)
                        }
                        setCompressionQuality(100)
                        setFreeStyleCropEnabled(isFreeStyleCrop)
                        setToolbarTitle("　")
                        setToolbarColor(ColorResolver.getColor(context, AppColors.toolbar))
                        setActiveWidgetColor(
                            ColorResolver.getColor(context, AppColors.activeControlsWidget)
                        )
                        setStatusBarColor(ColorResolver.getColor(context, AppColors.statusBar))
                    }
                    .let { withOptions(it) }
            }
}
