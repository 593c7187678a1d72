/*
 * Shows a verification error under an input field as small text in the theme's error color.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun InputVerificationErrorMessage(
    errorMsg: String,
    modifier: Modifier = Modifier
){
    // The 8dp top padding is chained after the caller's modifier, so it is added to any padding
    // the caller already gave.
    Text(
        text = errorMsg,
        modifier = modifier.padding(top = 8.dp),
        color = AppTheme.colorScheme.error,
        style = AppTheme.typography.bodySmall
    )
}
