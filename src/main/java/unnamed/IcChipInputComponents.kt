/*
 * The IC chip code steps' shared parts: the digits field (at most maxLength digits, the label above the text) and the
 * note under a step's input.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/**
 * The caller holds the text in value and gets back only the filtered digits through onValueChange.
 * A caller that wants to move focus into the field must pass its own focusRequester, because the
 * default one is created inside this call and nothing outside can reach it.
 */
@Composable
fun InputFieldContent(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    maxLength: Int = 4,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    onDone: () -> Unit = {},
    focusRequester: FocusRequester = FocusRequester(),
    onFocusChanged: (FocusState) -> Unit = {},
    isEnabled: Boolean = true,
    isError: Boolean = false,
) {
    // Non-digit characters are removed before the cut to maxLength, so "12a345" with maxLength 4
    // reaches the caller as "1234". The NumberPassword keyboard masks what is typed, and its Done
    // key runs onDone.
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(it.filter(Char::isDigit).take(maxLength)) },
        modifier = modifier.focusRequester(focusRequester).onFocusChanged(onFocusChanged),
        enabled = isEnabled,
        isError = isError,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
}

/**
 * The note for under a step's input, at full width in the theme's small body style.
 */
@Composable
fun NoticeText(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier.fillMaxWidth(), style = MaterialTheme.typography.bodySmall)
}
