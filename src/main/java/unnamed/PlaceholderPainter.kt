/*
 * The painter that an image shows while it loads or when there is none (Color.PlaceholderPainter, as the theme list
 * names it): a plain gray fill.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter

val Color.Companion.PlaceholderPainter: Painter get() = ColorPainter(Color.Gray)
