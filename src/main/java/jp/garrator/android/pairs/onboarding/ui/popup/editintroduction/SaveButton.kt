/*
 * Save action for the title row: a primary button that is enabled only while state.enableToSave is
 * true and whose label switches between text and a spinner. Before calling onSaveClick it clears
 * focus, releases the shared FocusRequester and hides the keyboard.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.editintroduction

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

import unnamed.ButtonSize
import unnamed.PrimaryButton

@Composable
internal fun SaveButton(
    state: OnboardingEditIntroductionUiState,
    focusManager: FocusManager,
    keyboard: SoftwareKeyboardController?,
    requester: FocusRequester,
    onSaveClick: () -> Unit,
) {
    // Focus is dropped and the keyboard hidden before the callback runs, so nothing stays focused
    // when the save begins; a null keyboard controller simply skips hiding.
    fun clearFocusAndInvoke(invoke: () -> Unit) {
        focusManager.clearFocus()
        requester.freeFocus()
        keyboard?.hide()
        invoke.invoke()
    }
    PrimaryButton(
        onClick = { clearFocusAndInvoke(onSaveClick) },
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .heightIn(min = 30.dp)
            .widthIn(min = 52.dp),
        enabled = state.enableToSave,
        size = ButtonSize.Medium,
    ) {
        PrimaryButtonLabel(state)
    }
}
