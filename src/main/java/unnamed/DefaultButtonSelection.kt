/*
 * Returns one of two fixed button color sets depending on selection, wrapped with
 * rememberUpdatedState so the same State object persists across recompositions while its value
 * follows selected. ButtonSelection is what ButtonDefaults' selectable color builders return.
 */
package unnamed

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

interface ButtonSelection {
    @Composable
    fun changeColor(selected: Boolean): State<ButtonColors>
}

internal data class DefaultButtonSelection(
    val defaultButtonColor: ButtonColors,
    val selectedButtonColor: ButtonColors,
) : ButtonSelection {

    @Composable
    override fun changeColor(selected: Boolean): State<ButtonColors> {
        return rememberUpdatedState(
            if (selected) selectedButtonColor else defaultButtonColor,
        )
    }
}
