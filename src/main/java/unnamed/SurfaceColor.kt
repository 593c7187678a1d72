/*
 * Gives the theme surface colour with the elevation overlay applied at the current absolute
 * elevation, or the plain surface colour when no overlay is provided.
 */
package unnamed

import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun currentSurfaceColor(): Color {
    val elevationOverlay = LocalElevationOverlay.current
    return elevationOverlay?.apply(
        color = AppTheme.colors.surface,
        elevation = LocalAbsoluteElevation.current
    ) ?: AppTheme.colors.surface
}
