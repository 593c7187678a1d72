/*
 * The layout dimensions that screens read from composition: contentMaxWidth caps the width of a
 * centred content column (the prompt answer screen's title and form). Nothing provides another
 * value, so every screen reads the default.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class LayoutDimensions(val contentMaxWidth: Dp = 480.dp)

val LocalLayoutDimensions = staticCompositionLocalOf { LayoutDimensions() }
