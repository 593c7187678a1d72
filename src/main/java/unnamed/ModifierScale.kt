/*
 * Adds a scaling graphics layer only when a factor differs from 1, so scale(1f) returns the
 * receiver unchanged with no extra layer.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.scale(scale: Float) = scaleXY(scale, scale)

fun Modifier.scaleXY(scaleX: Float, scaleY: Float) = when {
    scaleX != 1f || scaleY != 1f -> graphicsLayer(scaleX = scaleX, scaleY = scaleY)

    else -> this
}
