/*
 * Renders an email entry page with a title, a single-line email field and a full-width primary
 * button, and reports to the caller through onTextChange and onSubmit. The caller owns the text
 * and both enable flags, so this composable keeps only a remembered FocusRequester. That requester
 * is shared by the field, the outside-tap handler, both submit paths and the first-composition
 * focus effect. The keyboard Done action and the button both drop focus and hide the keyboard
 * before calling onSubmit with isLogin, so every submit tells the caller which mode the page was
 * in.
 */
package jp.garrator.android.pairs.email.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.StandardTextField
import unnamed.AppButtonDefaults
import unnamed.StringIds
import androidx.compose.ui.res.stringResource
import unnamed.MaterialTheme2

/**
 * Every parameter has a default, so it can be called with none; the text is then empty, the submit
 * button is disabled and the button shows the non-login label.
 */
@Composable
fun EmailInputPageV2(
    modifier: Modifier = Modifier,
    isInputEnabled: Boolean = false,
    isSubmitEnabled: Boolean = false,
    isLogin: Boolean = false,
    text: String = "",
    onTextChange: (String) -> Unit = { Unit },
    onSubmit: (Boolean) -> Unit = { Unit },
) {

    // Remembered so the same requester survives recomposition and stays attached to the field that
    // the LaunchedEffect focuses.
    val focusRequester: FocusRequester = remember { FocusRequester() }
    val focusManager: FocusManager = LocalFocusManager.current
    // Null when no keyboard controller is provided, hence the safe calls to hide below.
    val softwareKeyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

    // Done can fire while the button is disabled, so this checks isSubmitEnabled itself; with it
    // false the keyboard still hides but onSubmit is not called.
    fun onKeyboardAction() {
        focusRequester.freeFocus()
        // Passing true forces focus to clear even if the focused node would otherwise keep it.
        focusManager.clearFocus(true)
        softwareKeyboardController?.hide()
        if (isSubmitEnabled) {
            onSubmit(isLogin)
        }
    }

    // Unlike onKeyboardAction this does not check isSubmitEnabled; its only caller is the button,
    // which receives that flag as enabled.
    fun onSubmitClick() {
        focusRequester.freeFocus()
        focusManager.clearFocus(true)
        softwareKeyboardController?.hide()
        onSubmit(isLogin)
    }

    // The 24dp side padding is applied before the safe-drawing insets, so the insets add to it;
    // pointerInput keyed on Unit keeps one tap detector across recompositions.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = 24.dp,
                end = 24.dp
            )
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .pointerInput(Unit) {
                // Tapping outside the field dismisses focus and the keyboard
                detectTapGestures(
                    onTap = {
                            focusRequester.freeFocus()
                            focusManager.clearFocus(true)
                            softwareKeyboardController?.hide()
                    }
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(StringIds.emailInputPageTitle),
            textAlign = TextAlign.Center,
            style = MaterialTheme2.typography.body1,
        )
        Spacer(Modifier.height(48.dp))
        // The field shows only what text holds, so typed input appears once the caller passes the
        // new value back through onTextChange; the Done IME action routes to onKeyboardAction.
        StandardTextField(
            value = text,
            onTextChange = onTextChange,
            modifier = Modifier
                .fillMaxWidth(),
            label = stringResource(StringIds.emailInputPageLabel),
            focusRequester = focusRequester,
            keyboardActions = KeyboardActions(
                onDone = {
                    onKeyboardAction()
                }
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
            ),
            singleLine = true,
            enabled = isInputEnabled.not(),
        )
        Spacer(Modifier.height(24.dp))
        // The label depends on isLogin: the login string when true, the default string otherwise.
        unnamed.PrimaryButton(
            modifier = Modifier
                .fillMaxWidth(),
            onClick = {
                onSubmitClick()
            },
            enabled = isSubmitEnabled,
            colors = AppButtonDefaults.primaryButtonColors(),
            content = {
                Text(
                    text = if (isLogin) stringResource(StringIds.emailInputPageLoginButton) else stringResource(StringIds.emailInputPageButton),
                )
            }
        )
    }

    // Focus the text field when the page is first shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the page enters composition, after the field has been
        // composed with focusRequester attached.
        focusRequester.requestFocus()
    }
}
