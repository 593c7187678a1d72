/*
 * Gives Material components their ripple color and alpha by passing the current content color and
 * the theme's light flag to RippleFactory.instance.
 */
package unnamed

import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private object AppRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color {
        // Both values are read during composition, so ripples follow the nearest
        // LocalContentColor.
        return RippleFactory.instance.adjustAlpha(
            LocalContentColor.current,
            AppTheme.colors.isLight
        )
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        return RippleFactory.instance.createRipple(
            LocalContentColor.current,
            AppTheme.colors.isLight
        )
    }
}
