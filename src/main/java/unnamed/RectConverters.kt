/*
 * Converts the app's integer and float rectangles to and from Android Rect and RectF, copying
 * left, top, right and bottom edge by edge.
 */
package unnamed

import android.graphics.Rect
import android.graphics.RectF

fun IntBounds.toAndroidRect(): Rect = Rect(left, top, right, bottom)

/**
 * toInt truncates toward zero, so 1.9 becomes 1.
 */
@Serializer
fun Rect2.toAndroidRectInt(): Rect = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())

fun Rect2.toAndroidRectF(): RectF = RectF(left, top, right, bottom)

fun Rect.rectFromAndroid(): IntBounds = IntBounds(left, top, right, bottom)

fun Rect.floatRectFromAndroid(): Rect2 = Rect2(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

fun RectF.floatRectFromAndroidF(): Rect2 = Rect2(left, top, right, bottom)
