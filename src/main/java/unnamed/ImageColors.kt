/*
 * The colour drawn under a loading or transparent image (AsyncBorderImage's background): a light
 * grey that tells the image's place from the surface around it.
 */
package unnamed

import androidx.compose.ui.graphics.Color

object ImageColors {
    val Background: Color = Color(0xFFE6E6E6)
}
