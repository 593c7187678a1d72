/*
 * Builds the default slider color set from AppTheme colors.
 */
package unnamed

import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

public object SliderColorsDefaults {
 /**
  * Defaults are evaluated in order, and later ones are derived from earlier ones. For example,
  * inactiveTrackColor is activeTrackColor at alpha 0.24, and inactiveTickColor is activeTrackColor
  * at alpha 0.54. Overriding activeTrackColor alone therefore changes the track and tick defaults
  * that follow it. The disabled thumb color is onSurface at disabled alpha composited over
  * surface, which makes it opaque.
  */
 @Composable
 public fun colors(
  thumbColor: Color = AppTheme.colors.primary,
  disabledThumbColor: Color = AppTheme.colors.onSurface.copy(alpha = AlphaLevels.disabled)
   .compositeOver(AppTheme.colors.surface),
  activeTrackColor: Color = AppTheme.colors.primary,
  inactiveTrackColor: Color = activeTrackColor.copy(alpha = 0.24f),
  disabledActiveTrackColor: Color = AppTheme.colors.onSurface.copy(alpha = 0.32f),
  disabledInactiveTrackColor: Color = disabledActiveTrackColor.copy(alpha = 0.12f),
  activeTickColor: Color = contentColorFor(activeTrackColor).copy(alpha = 0.54f),
  inactiveTickColor: Color = activeTrackColor.copy(alpha = 0.54f),
  disabledActiveTickColor: Color = activeTickColor.copy(alpha = 0.12f),
  disabledInactiveTickColor: Color = disabledInactiveTrackColor.copy(alpha = 0.12f)
 ): ButtonStyle = SliderColorSet(
  thumbColor = thumbColor,
  disabledThumbColor = disabledThumbColor,
  activeTrackColor = activeTrackColor,
  inactiveTrackColor = inactiveTrackColor,
  disabledActiveTrackColor = disabledActiveTrackColor,
  disabledInactiveTrackColor = disabledInactiveTrackColor,
  activeTickColor = activeTickColor,
  inactiveTickColor = inactiveTickColor,
  disabledActiveTickColor = disabledActiveTickColor,
  disabledInactiveTickColor = disabledInactiveTickColor
 )
}
