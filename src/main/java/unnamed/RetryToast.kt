/*
 * The message that a list could not be loaded, with a button that tries again (onboarding's
 * community choice shows it when the communities failed to load).
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.R

@Composable
fun RetryToast(onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(text = stringResource(R.string.retry_banner_title), style = MaterialTheme.typography.body2)
        TextButton(onClick = onRetry) {
            Text(text = stringResource(R.string.pickup_retry))
        }
    }
}
