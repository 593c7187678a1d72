/*
 * Shows a prompt theme's background image over a horizontal gradient picked by the theme's feeling
 * type, then adds a white glow at the top. The image fills the Box, and its draw cache draws in a
 * fixed order: gradient first, then the image content, then the radial highlight.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

@Composable
internal fun PromptGradientBackground(
    theme: PromptThemeResource?,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // When the theme or its background URI is null, an empty string goes to RemoteImage.
        // Otherwise the URI is copied with SizeSpec.Large before it is turned into a string.
        val imageUri = theme?.backgroundImageUri?.copy(size = SizeSpec.Large())?.toString() ?: ""

        RemoteImage(
            imageUri,
            Modifier
                .matchParentSize()
                .drawWithCache {
                    buildGradientDrawCache(
                        theme = theme,
                        scope = this,
                    )
                },
            Color.Transparent,
        )
    }
}

private fun buildGradientDrawCache(
    theme: PromptThemeResource?,
    scope: CacheDrawScope,
): DrawResult = scope.onDrawWithContent {
    drawGradientLayers(
        theme = theme,
        scope = this,
    )
}

private fun drawGradientLayers(
    theme: PromptThemeResource?,
    scope: ContentDrawScope,
) {
    val feelingType = theme?.feelingType
    // With no theme or feeling type, a transparent fill takes the place of the gradient.
    val baseGradient = feelingType?.blandHorizontalGradient ?: SolidColor(Color.Transparent)
    scope.drawRect(brush = baseGradient)
    // Drawing the content here puts the image above the gradient and below the glow.
    scope.drawContent()
    // For a width of 400 px, the centre is at (200, 0) and the radius is 200. The glow therefore
    // fades from 80% white to clear across a half-disc that hangs from the top edge.
    val radialGradient = Brush.radialGradient(
        colors = listOf(Color.White.copy(alpha = 0.8f), Color.Transparent),
        center = Offset(scope.size.width / 2f, 0f),
        radius = scope.size.width / 2f,
    )
    scope.drawRect(brush = radialGradient)
}
