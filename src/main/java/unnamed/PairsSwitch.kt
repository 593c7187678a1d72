/*
 * Wraps the Material3 Switch in the app's thumb and track colors and enlarges it to the minimum
 * interactive touch size.
 */
package unnamed

import androidx.compose.material3.Switch
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PairsSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Switch(
        checked = checked,
        onCheckedChange = if (enabled) onCheckedChange else null,
        modifier = modifier.minimumInteractiveComponentSize(),
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = ColorPalette.thumb,
            checkedTrackColor = ThemeColors.current.primary,
            uncheckedThumbColor = ColorPalette.thumb,
            uncheckedTrackColor = ColorPalette.trackOff,
            uncheckedBorderColor = Color.Transparent,
            disabledCheckedThumbColor = ColorPalette.thumb,
            disabledCheckedTrackColor = ThemeColors.current.primary.copy(alpha = 0.3f),
            disabledUncheckedThumbColor = ColorPalette.thumb,
            disabledUncheckedTrackColor = ColorPalette.trackOff.copy(alpha = 0.3f),
            disabledUncheckedBorderColor = Color.Transparent,
        )
    )
}
