/*
 * Maps true to ToggleableState.On and false to Off, and never produces Indeterminate.
 */
package unnamed

import androidx.compose.ui.state.ToggleableState

fun Boolean.toToggleableState(): ToggleableState {
    return if (this) ToggleableState.On else ToggleableState.Off
}
