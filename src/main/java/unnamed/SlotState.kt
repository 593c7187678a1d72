/*
 * Holds one slot's visibility, value, offsets and composable content as Compose snapshot state, so
 * composables reading any property recompose when it changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

class SlotState<T> {
    var visible by mutableStateOf(value = false)
    var value by mutableStateOf<T?>(value = null)
    var offset by mutableStateOf(value = Offset.Zero)
    var anchorOffset by mutableStateOf(value = Offset.Zero)
    // read by the reaction picker while a drag runs
    val isDragging: Boolean get() = visible
    var content by mutableStateOf<(@Composable (() -> Unit))?>(value = null)
}
