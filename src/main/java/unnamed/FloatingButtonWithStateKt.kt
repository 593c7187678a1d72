/*
 * Draws a floating action button that stays on screen when disabled but looks and acts inert. When
 * disabled, the ripple is removed, colors fade to 30% alpha, elevation goes flat and clicks are
 * ignored. Colors come from AppTheme inside the ripple-provider scope, so the content's
 * indications see the chosen ripple setting.
 */
package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FloatingActionButtonWithState(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // A null configuration turns the ripple off while the button is disabled.
    val rippleConfiguration = if (enabled) LocalRippleConfiguration.current else null
    CompositionLocalProvider(LocalRippleConfiguration provides rippleConfiguration) {
        val colors = AppTheme.colors
        // Copying with alpha 0.3 dims the theme color, so a fully opaque primary draws at 30%
        // opacity while disabled.
        val backgroundColor = if (enabled) colors.primary else colors.primary.copy(alpha = 0.3f)
        val contentColor = if (enabled) colors.onPrimary else colors.onPrimary.copy(alpha = 0.3f)
        val elevation = when (enabled) {
            // Zero default and pressed elevation keeps a disabled button flat even while it is
            // pressed.
            false -> FloatingActionButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
            )

            else -> FloatingActionButtonDefaults.elevation()
        }
        // The underlying button stays clickable, so the enabled check inside the lambda is what
        // drops presses while disabled.
        FloatingActionButton(
            onClick = { if (enabled) onClick() },
            modifier = modifier,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            elevation = elevation,
            content = content,
        )
    }
}
