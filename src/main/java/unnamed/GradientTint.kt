/*
 * Paints a brush over what a composable draws, only where it drew (source-atop on an offscreen
 * layer): gradientTint colours an icon with a gradient, gradientOverlay lays one over white content.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.gradientTint(brush: Brush): Modifier =
    graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            drawContent()
            drawRect(brush = brush, blendMode = BlendMode.SrcAtop)
        }

fun Modifier.gradientOverlay(brush: Brush): Modifier = gradientTint(brush)
