/*
 * The tints of icons drawn over the shot-date screens' surfaces (the dark palette).
 */
package unnamed

import androidx.compose.ui.graphics.Color

object IconColors {
    val onSurface: Color = Color.White
}
