/*
 * The e-mail PIN code field: one line that takes digits only, up to length of them, and reports
 * each change with whether the code is complete (length digits typed).
 */
package jp.garrator.android.pairs.email.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardType

@Composable
fun EmailPinCodeField(
    value: String,
    onValueChange: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    length: Int,
    focusRequester: FocusRequester,
) {
    OutlinedTextField(
        value = value,
        onValueChange = { text ->
            val digits = text.filter(Char::isDigit).take(length)
            onValueChange(digits, digits.length == length)
        },
        modifier = modifier.focusRequester(focusRequester),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    )
}
