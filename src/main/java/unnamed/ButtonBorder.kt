/*
 * A button's border: the stroke that it shows enabled or disabled, and, for a selection button, selected or not.
 * DefaultButtonBorder is the one that ButtonDefaults builds from a normal and a selected stroke.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

typealias SurfaceBorder = BorderStroke

interface ButtonBorder {
    @Composable
    fun borderStroke(enabled: Boolean): State<SurfaceBorder>

    @Composable
    fun selectionBorderStroke(selected: Boolean): State<SurfaceBorder?>?
}

class DefaultButtonBorder(
    private val border: BorderStroke,
    private val selectedBorder: BorderStroke,
) : ButtonBorder {
    @Composable
    override fun borderStroke(enabled: Boolean): State<SurfaceBorder> =
        rememberUpdatedState(if (enabled) border else selectedBorder)

    @Composable
    override fun selectionBorderStroke(selected: Boolean): State<SurfaceBorder?> =
        rememberUpdatedState(if (selected) selectedBorder else border)
}
