/*
 * Exposes the system's dark theme setting as a composable Boolean read.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Returns whether a dark theme is used by the system.
 */
@Composable
fun isSystemInDarkTheme(): Boolean {
    return systemInDarkTheme()
}
