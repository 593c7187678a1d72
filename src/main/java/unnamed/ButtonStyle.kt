/*
 * Contract for button colors: the container and content colors depend on both the enabled and
 * pressed states, while the border color depends only on enabled.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal interface ButtonStyle {

    @Composable
    fun containerColor(
        enabled: Boolean,
        pressed: Boolean,
    ): State<Color>

    @Composable
    fun contentColor(
        enabled: Boolean,
        pressed: Boolean,
    ): State<Color>

    @Composable
    fun borderColor(enabled: Boolean): State<Color>
}
