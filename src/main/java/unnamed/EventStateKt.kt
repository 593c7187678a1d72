/*
 * Wraps a never-equal Unit state so every triggerEvent write is seen as a change by any reader
 * that called consumeEvent.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

@Stable
@JvmInline
value class EventState(
    private val state: MutableState<Unit> = mutableStateOf(Unit, neverEqualPolicy()),
) {
    // Reads the state so the caller observes later triggers.
    fun consumeEvent() {
        state.value
    }

    fun triggerEvent() {
        state.value = Unit
    }
}
