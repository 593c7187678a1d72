/*
 * Exposes divider thickness and color from DividerTokens; the color can only be read inside
 * composition.
 */
package unnamed

import androidx.compose.material3.j
import androidx.compose.runtime.Composable

object DividerDefaults {
    val thickness = DividerTokens.thickness

    val color: Color
        @Composable get() = DividerTokens.color.j()
}
