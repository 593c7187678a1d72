/*
 * Tints whatever a composable draws with a brush instead of painting a rectangle behind it.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

// Paints the brush over the drawn content, keeping only the content's pixels.
fun Modifier.brushBackground(brush: Brush): Modifier =
    Modifier.then(
        this.graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawWithCache {
                // The offscreen layer means SrcAtop blends only against this element's own pixels,
                // not the background.
                onDrawWithContent {
                    // The content must be drawn first so the brush has pixels to blend onto.
                    drawContent()
                    drawRect(brush, blendMode = BlendMode.SrcAtop)
                }
            }
    )
