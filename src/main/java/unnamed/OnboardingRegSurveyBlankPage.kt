/*
 * Shows an otherwise empty page whose only content is a retry button pinned to the bottom centre
 * and inset by the given content padding.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun OnboardingRegSurveyBlankPage(
    contentPadding: PaddingValues,
    onClickRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        RetryToast(
            onRetry = onClickRetry,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(contentPadding),
        )
    }
}
