/*
 * The liveness check's error screen (LivenessErrorFragment): the failed check's title and description, the "take
 * photo again" button while another attempt is allowed (a spinner in its place while loading), and a text button for
 * the other way on: "I don't want to continue" for a user in the selfie P3 test, "use other options" otherwise.
 * LivenessContent picks these from the flow's state: once the liveness attempts make the user drop to age-only
 * verification (isDropToAgeVerificationOnly) the photo can't be taken again.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.ui.compose.v3.Loading

@Composable
fun LivenessContent(
    isSelfieVerificationP3Target: Boolean,
    isDropToAgeVerificationOnly: Boolean,
    onClickTakePhotoAgain: () -> Unit,
    onClickIdontWantContinue: () -> Unit,
    onClickUseOtherOptions: () -> Unit,
) {
    LivenessErrorScreen(
        isRetryable = !isDropToAgeVerificationOnly,
        onClickTakePhotoAgain = onClickTakePhotoAgain,
        onClickAlternate = if (isSelfieVerificationP3Target) onClickIdontWantContinue else onClickUseOtherOptions,
    )
}

@Composable
fun LivenessErrorScreen(
    isRetryable: Boolean = false,
    isLoading: Boolean = false,
    onClickTakePhotoAgain: () -> Unit = {},
    onClickAlternate: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.liveness_error_title),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.titleLarge,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.liveness_error_description),
            color = ColorPalette.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(24.dp))
        if (isRetryable) {
            if (isLoading) {
                Loading()
            } else {
                Button(onClick = onClickTakePhotoAgain, colors = ButtonStyles.primary, content = LivenessErrorSingletons.lambda1)
            }
        }
        TextButton(onClick = onClickAlternate, enabled = !isLoading, content = LivenessErrorSingletons.lambda2)
    }
}
