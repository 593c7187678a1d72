/*
 * The colours of the app's theme for the device's light or dark mode (the group talk approach screen's PairsTheme).
 */
package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable

@Composable
fun themeType(): Colors = if (isSystemInDarkTheme()) DarkColors else LightColors
