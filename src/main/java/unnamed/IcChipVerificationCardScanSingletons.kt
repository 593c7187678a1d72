/*
 * Keeps shared composable lambdas for the IC chip card-scan screen. Two of them are button labels,
 * each read from its own string resource inside ButtonScope. The third renders the scan screen at
 * full width with no-op navigation and dialog-dismiss callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

object IcChipVerificationCardScanSingletons {
    val PrimaryButtonLambda: @Composable (ButtonScope.() -> Unit) = {
        Text(text = stringResource(StringIds.cardScanPrimaryButton))
    }

    val LegacyTextButtonLambda: @Composable (ButtonScope.() -> Unit) = {
        Text(text = stringResource(StringIds.cardScanTextButton))
    }

    val SizedButtonLambda: @Composable () -> Unit = {
        IcChipVerificationCardScanScreen(
            modifier = Modifier.fillMaxWidth(),
            onBack = {},
            onClose = {}
        )
    }
}
