/*
 * Renders an email one-time code entry screen as a column with a centred title, a code field, an
 * optional error line, a notice and a tappable resend text. The typed text lives in local state
 * `pin`, which is updated on every keystroke. onPinChange receives the value only when the field
 * reports it complete, and at that point the software keyboard is hidden. Focus moves to the field
 * when the page first enters composition, and tapping anywhere in the column clears it. Whether
 * the error line shows is decided entirely by the caller through showError.
 */
package jp.garrator.android.pairs.email.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.email.compose.EmailPinCodeField
import jp.garrator.android.pairs.email.compose.StringIds
import unnamed.AppColors

/**
 * Email Pin Code Page V2
 * Uses EmailPinCodeField component for the code input.
 */
@Composable
fun EmailPinCodePageV2(
    modifier: Modifier = Modifier,
    showError: Boolean = false,
    onPinChange: (String) -> Unit = {},
    onResendClick: () -> Unit = {}
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Kept with remember, so the text survives recompositions but starts empty again once this
    // composable leaves composition.
    var pin by remember { mutableStateOf("") }
    // One instance is shared by the code field and the LaunchedEffect below, so the field is the
    // target of the initial focus request.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .imePadding()
            .pointerInput(Unit) {
                // Keyed on Unit, so the tap detector is not restarted on recomposition; a tap on
                // empty space drops focus from the code field.
                detectTapGestures { focusManager.clearFocus() }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringIds.title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.height(48.dp))

        // Email OTP input
        EmailPinCodeField(
            value = pin,
            onValueChange = { value, isComplete ->
                pin = value
                if (isComplete) {
                    // Partial input never reaches the caller; the value is reported each time the
                    // field flags it complete, such as on the sixth digit with the length of 6
                    // passed below.
                    onPinChange(value)
                    keyboardController?.hide()
                }
            },
            modifier = Modifier.align(Alignment.CenterHorizontally),
            6,
            focusRequester = focusRequester
        )

        // The 16dp spacer sits inside the condition, so turning on the error pushes the notice and
        // resend text down by the spacer plus the message height.
        if (showError) {
            Spacer(modifier = Modifier.height(16.dp))
            // Error message
            Text(
                text = stringResource(StringIds.errorMessage),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = AppColors.haze,
                style = MaterialTheme.typography.labelSmall
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(StringIds.notice),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = MaterialTheme.typography.labelSmall
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Resend link
        Text(
            text = stringResource(StringIds.resend),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .clickable(role = Role.Button) { onResendClick() },
            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold),
            color = AppColors.pitch
        )

        // Keyed on Unit, so the effect runs once per entry into composition. Effects run after the
        // composition is applied, by which time the field has attached focusRequester.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}
