/*
 * Shows the nickname step of onboarding: a centered heading and description, a single-line text
 * field, and a dismissible tip under it. The field displays only uiState.nicknameTextFieldValue,
 * and each edit is handed to onInput, so typed text appears only once the caller feeds it back
 * into uiState. One FocusRequester is shared by a one-time focus request, the outside-tap handler
 * and the keyboard Done action. Pressing Done is the only path here to onProceed. The tip's
 * visibility is local state, not part of uiState.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.ui.compose.StandardTextField
import jp.garrator.android.pairs.core.ui.compose.TipsArrowPosition

import unnamed.AppTheme
import unnamed.OnboardingNicknameUiState
import unnamed.R
import unnamed.Tips
import unnamed.ColorPalette
import unnamed.plus
import unnamed.Mist

@Composable
fun OnboardingNicknamePage(
    uiState: OnboardingNicknameUiState,
    contentPadding: PaddingValues,
    onInput: (String) -> Unit,
    onProceed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts true and is set false only by the tip's onDismiss, so a dismissed tip stays hidden
    // across recompositions but reappears if this page leaves and re-enters composition.
    var isTipsVisible by remember { mutableStateOf(true) }

    // Remembered so the effect below, the text field and the tap handler all use the same
    // FocusRequester instance across recompositions.
    val focusRequester by remember { mutableStateOf(FocusRequester()) }
    val localFocusManager = LocalFocusManager.current
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so focus is requested once when the page first enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    contentPadding + PaddingValues(horizontal = 24.dp)
                )
                .pointerInput(Unit) {
                    // Tapping outside the text field drops focus and hides the keyboard.
                    detectTapGestures {
                        // freeFocus is called first so that focus held by the requester does not
                        // block the forced clearFocus that follows.
                        focusRequester.freeFocus()
                        localFocusManager.clearFocus(force = true)
                        localSoftwareKeyboardController?.hide()
                    }
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.onboarding_nickname_heading),
                style = AppTheme.typography.titleMedium,
                color = ColorPalette.jet,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.size(16.dp))

            Text(
                text = stringResource(id = R.string.onboarding_nickname_description),
                style = AppTheme.typography.bodyMedium,
                color = Mist,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.size(48.dp))

            // The displayed text comes only from uiState, so edits reported through onInput must
            // update uiState for the field to change.
            StandardTextField(
                value = uiState.inputted,
                onTextChange = onInput,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(id = R.string.onboarding_nickname_placeholder),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done,
                ),
                focusRequester = focusRequester,
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusRequester.freeFocus()
                        localFocusManager.clearFocus(force = true)
                        localSoftwareKeyboardController?.hide()
                        onProceed()
                    },
                ),
                singleLine = true,
            )

            Spacer(modifier = Modifier.size(8.dp))

            // Alignment.Start overrides the Column's centered alignment for the tip only.
            // Dismissal fades the tip out instead of removing it at once.
            AnimatedVisibility(
                visible = isTipsVisible,
                modifier = Modifier.align(Alignment.Start),
                exit = fadeOut(),
            ) {
                NicknameInputTips(
                    onDismiss = {
                        isTipsVisible = false
                    },
                )
            }
        }
    }
}

/**
 * Places the tip text inside Tips with its arrow at the start side. Without an onDismiss argument,
 * dismissal does nothing.
 */
@Composable
private fun NicknameInputTips(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    Tips(
        modifier = modifier,
        onClick = onDismiss,
        position = TipsArrowPosition.Start,
    ) {
        Text(
            text = stringResource(id = R.string.onboarding_nickname_tips),
            style = AppTheme.typography.bodySmall,
        )
    }
}
