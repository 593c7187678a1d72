/*
 * Defaults of the loading indicators: their colour is the theme's progress-indicator colour.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

object IndicatorDefaults {
    val color: Color
        @Composable @ReadOnlyComposable get() = AppTheme.colors.progressIndicator
}
