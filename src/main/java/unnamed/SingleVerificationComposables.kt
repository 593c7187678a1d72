/*
 * Holds composable lambdas as fields. Two of them place string resource text into a row, and the
 * third draws the confirmation screen with fixed sample state.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.committed_option.single_verification.presentation.ConfirmationScreenUiState
import jp.garrator.android.pairs.committed_option.single_verification.presentation.ImageResult

internal object SingleVerificationComposables {
    val lambda1: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(SingleVerificationStringResources.SINGLE_VERIFICATION_FEATURE_NAME))
    }
    val lambda2: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(SingleVerificationStringResources.SINGLE_VERIFICATION_INTRO_TEXT))
    }
    val lambda3: @Composable (() -> Unit) = @Composable {
        // A fixed remote image address gives the photo section a success result to draw.
        val previewImageUri = Uri.parse("https://picsum.photos/300/200")
        // Loading is off and every callback does nothing, so clicks in this rendering start no
        // navigation or other work.
        SingleVerificationConfirmationScreen(
            uiState = ConfirmationScreenUiState(
                photoSection = ImageResult.Success(previewImageUri),
                isLoading = false,
            ),
            onStartVideoConnectionClick = {},
            onSelectNewPhotoClick = {},
            onBackClick = {},
        )
    }
}
