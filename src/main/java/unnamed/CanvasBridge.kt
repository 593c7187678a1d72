/*
 * Converts between android Canvas objects and the DrawScope2 type through WrappedCanvas. Both
 * factories build a fresh wrapper and set its target canvas, and toAndroidCanvas unwraps it again.
 */
package unnamed

import android.graphics.Canvas

/**
 * A shared android Canvas instance.
 */
internal val sharedCanvas = Canvas()

/**
 * Returns a new [WrappedCanvas] that draws into the bitmap of [image].
 *
 * @param image the image to draw into
 */
internal fun fromBitmap(image: BitmapImage): DrawScope2 {
    val androidCanvas = WrappedCanvas()
    androidCanvas.setCanvas(Canvas(image.toAndroidBitmap()))
    return androidCanvas
}

/**
 * Returns a new [WrappedCanvas] that draws into [canvas].
 *
 * @param canvas an android Canvas
 */
internal fun fromCanvas(canvas: Canvas): DrawScope2 {
    val androidCanvas = WrappedCanvas()
    androidCanvas.setCanvas(canvas)
    return androidCanvas
}

/**
 * Returns the android canvas wrapped by [drawScope].
 *
 * @param drawScope a [WrappedCanvas]
 */
internal fun toAndroidCanvas(drawScope: DrawScope2): Canvas {
    // Throws ClassCastException when drawScope is any DrawScope2 other than a WrappedCanvas; after
    // the cast, smart casting lets getCanvas be called.
    drawScope as WrappedCanvas
    return drawScope.getCanvas()
}
