/*
 * Holds one slot's visibility, value, offsets and composable content as Compose snapshot state, so
 * composables reading any property recompose when it changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class SlotState<T> {
    var isVisible by mutableStateOf(value = false)
    var value by mutableStateOf<T?>(value = null)
    var offset by mutableStateOf(value = lf2.c())
    var anchorOffset by mutableStateOf(value = lf2.c())
    var content by mutableStateOf<(@Composable (() -> Unit))?>(value = null)
}
