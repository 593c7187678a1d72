/*
 * Composable WindowInsets.Companion extension: the system bars' insets, for visual components.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

internal val WindowInsets.Companion.systemBarsForVisualComponents: WindowInsets
    @Composable get() = WindowInsets.systemBars
