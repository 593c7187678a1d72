/*
 * The result screens' background: a soft radial glow from the top centre fading to white.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

fun Modifier.radialBackgroundModifier(): Modifier =
    background(Brush.radialGradient(listOf(ColorPalette.teal100, Color.White)))
