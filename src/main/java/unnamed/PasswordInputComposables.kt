/*
 * Provides composable lambdas for the password input flow. One renders PasswordInputScreen with a
 * default-constructed UI state and empty callbacks, so typing, submitting or going back does
 * nothing. Two more render button labels from string resources.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput.IcChipVerificationPasswordInputUiState
import jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput.PasswordInputScreen

object PasswordInputComposables {
    @JvmField
    val `passwordInputScreenLambda`: @Composable () -> Unit = @Composable {
        // Fills the full width, with every callback a no-op.
        PasswordInputScreen(
            state = IcChipVerificationPasswordInputUiState(),
            onClickBack = {  },
            onPasswordChanged = {  },
            onTextChanged = {  },
            onSubmit = {  },
            modifier = Modifier.fillMaxWidth(),
        );
    }

    /**
     * Has an if3 receiver but never uses it, and only emits the label text.
     */
    val `primaryButtonLambda`: @Composable if3.() -> Unit = @Composable {
        Text(stringResource(StringResources2.passcode_verify_primary_button));
    }

    val `legacyTextButtonLambda`: @Composable if3.() -> Unit = @Composable {
        Text(stringResource(StringResources2.passcode_verify_legacy_button));
    }
}
