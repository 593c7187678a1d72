/*
 * Gathers a focus requester, a focus-change callback and focusability into one Modifier extension.
 */
package unnamed

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

/**
 * The order matters: focusRequester and onFocusChanged come before focusable, so the requester
 * drives its focus target and the callback sees that target's state; with enabled false the
 * element cannot take focus.
 */
fun Modifier.focusable(
    enabled: Boolean,
    focusRequester: FocusRequester,
    interactionSource: MutableInteractionSource?,
    onFocusChange: (FocusState) -> Unit
): Modifier =
    focusRequester(focusRequester)
        .onFocusChanged(onFocusChange)
        .focusable(enabled, interactionSource)
