/*
 * The IC chip password screen's parts: the password field (hidden unless shown in clear, its error below it), the
 * guidance under it, and its two buttons (go on, and the forgot-password link).
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R
import unnamed.ButtonSize
import unnamed.PrimaryButton
import unnamed.TextButton

/**
 * Stateless pieces of the password screen: each takes its values and callbacks from the caller and
 * draws one element, either the field, its guidance text, or one of two full-width buttons.
 */
@Composable
internal fun PasswordInputTextField(
    password: CharArray,
    passwordVisible: Boolean,
    passwordValidationError: PasswordValidationError,
    isError: Boolean,
    onPasswordChange: (String) -> Unit,
    onImeAction: () -> Unit,
) {
    // The field shows a String built from the CharArray on each recomposition and hands edits back
    // as a String for the caller to store.
    OutlinedTextField(
        value = String(password),
        onValueChange = onPasswordChange,
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        isError = isError,
        singleLine = true,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onImeAction() }),
        supportingText = passwordValidationError.resource?.takeIf { isError }?.let { { Text(stringResource(it)) } },
    )
}

@Composable
internal fun PasswordGuidance(text: String) {
    Text(text, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), style = MaterialTheme.typography.bodySmall)
}

@Composable
internal fun SubmitButton(colors: ButtonColors, onClick: () -> Unit, isInputValid: Boolean, size: ButtonSize) {
    // Disabled while isInputValid is false, so onClick cannot fire then.
    PrimaryButton(onClick, Modifier.fillMaxWidth(), enabled = isInputValid, colors = colors, size = size) {
        Text(stringResource(R.string.passcode_verify_primary_button))
    }
}

@Composable
internal fun TextActionButton(onClick: () -> Unit, colors: ButtonColors, size: ButtonSize) {
    // Always enabled, unlike SubmitButton.
    TextButton(onClick, Modifier.fillMaxWidth(), colors = colors, size = size) {
        Text(stringResource(R.string.passcode_verify_legacy_button))
    }
}
