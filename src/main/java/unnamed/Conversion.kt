/*
 * Extension that passes the receiver to CanvasBridge.fromBitmap and returns the result.
 */
package unnamed

fun BitmapImage.convert(): DrawScope2 = CanvasBridge.fromBitmap(this)
