/*
 * Returns one of two fixed color animations depending on selection, wrapped with
 * rememberUpdatedState so the same State object persists across recompositions while its value
 * follows selected.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

private data class DefaultButtonSelection(
    val buttonColorsSelected: Animations,
    val buttonColorsUnselected: Animations,
) : ItemFactory {

    @Composable
    override fun changeColor(selected: Boolean): State<Animations> {
        return rememberUpdatedState(
            if (selected) buttonColorsSelected else buttonColorsUnselected,
        )
    }
}
