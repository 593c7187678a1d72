/*
 * Derives the snackbar colors from the app theme by blending theme colors together.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object SnackbarColors {

    @Composable
    fun getBackgroundColor(): Color {
        val alphaColor = AppTheme.colors.onSurface
            .copy(alpha = 0.8f)
        // Blends onSurface at 80% alpha onto surface, giving a single background color.
        return alphaColor.compositeOver(AppTheme.colors.surface)
    }

    @Composable
    fun getPrimaryActionColor(): Color {
        val colors = AppTheme.colors

        // Light themes mix 60% surface into primary, and dark themes use primaryVariant directly.
        return if (colors.isLight) {
            colors.surface.copy(alpha = 0.6f).compositeOver(
                colors.primary
            )
        } else {
            colors.primaryVariant
        }
    }

}
