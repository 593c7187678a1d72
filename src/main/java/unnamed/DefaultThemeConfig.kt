/*
 * The colours that the shot-date tutorial passes to PairsTheme: the dark palette of the shot-date screens.
 */
package unnamed

import androidx.compose.material.Colors

fun defaultThemeConfig(): Colors = DarkColors
