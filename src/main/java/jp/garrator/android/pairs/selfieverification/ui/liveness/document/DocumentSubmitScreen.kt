/*
 * Shows the document-submission step of selfie verification as one screen that swaps its body
 * according to the ScreenState variant: nothing for InitialState, a success view for IdealState,
 * and one of two error views for ErrorState. The system back gesture and the top bar's button both
 * pass through dispatchUiState, so they always fire the same callback for a given state. The
 * loading overlay depends only on isLoading and can appear over any variant. Each child screen
 * receives a subset of the caller's callbacks, sometimes under a different parameter name.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import unnamed.AgeVerificationBirthdayErrorLimitScreen
import unnamed.AgeVerificationBirthdayErrorRetakeScreen
import unnamed.AgeVerificationTopBar
import unnamed.AppColors
import unnamed.DocumentSubmitSuccessScreen

/**
 * Document submit screen.
 *
 * @param uiState Current UI state for the document submission screen.
 * @param isBirthdayVerification Whether age input verification is required.
 * @param modifier Modifier for the screen content.
 * @param onToggleChanged Callback invoked when toggle state changes.
 * @param onBackPressed Callback invoked when back button is pressed.
 * @param onPrimaryAction primary action callback invoked.
 * @param onTertiaryAction tertiary button callback invoked.
 * @param onRetakeClick Callback invoked when retake button is clicked.
 * @param onCloseClick Callback invoked when close(X) button is clicked.
 */
@Composable
fun DocumentSubmitScreen(
    uiState: ScreenState,
    isBirthdayVerification: Boolean = false,
    modifier: Modifier = Modifier,
    onToggleChanged: (Boolean) -> Unit = {},
    onBackPressed: () -> Unit = {},
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
    onTertiaryAction: () -> Unit = {},
    onSubmitClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onRetakeClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    // Back is always intercepted here, so in InitialState, where dispatchUiState does nothing, a
    // system back press is consumed without leaving the screen.
    BackHandler(
        onBack = {
            uiState.dispatchUiState(
                onPrimaryAction = onPrimaryAction,
                onBackPressed = onBackPressed,
                onRetakeClick = onRetakeClick,
                onCloseClick = onCloseClick,
            )
        },
    )
    // The top bar button uses the same dispatch as system back, so both inputs stay consistent
    // when the routing rules change.
    Scaffold(
        modifier = modifier,
        topBar = {
            AgeVerificationTopBar(
                onBackClick = {
                    uiState.dispatchUiState(
                        onPrimaryAction = onPrimaryAction,
                        onBackPressed = onBackPressed,
                        onRetakeClick = onRetakeClick,
                        onCloseClick = onCloseClick,
                    )
                },
            )
        },
    ) { innerPadding ->
        when (uiState) {
            is ScreenState.InitialState -> Unit

            is ScreenState.IdealState -> {
                // The success view's onSubmitClick is bound to the caller's onSecondaryAction, not
                // to onSubmitClick, so callers must supply the submit handler as
                // onSecondaryAction.
                DocumentSubmitSuccessScreen(
                    imageUri = uiState.imageUri,
                    birthday = uiState.birthday,
                    hideActions = uiState.isSelfieVerificationP3Enable,
                    onTertiaryClick = onCancelClick,
                    onSecondaryClick = onRetakeClick,
                    onToggleChanged = onToggleChanged,
                    modifier = Modifier.padding(innerPadding),
                    onNextClick = onSecondaryAction,
                )
            }

            is ScreenState.ErrorState -> {
                // The birthday limit screen needs all three flags to be true. For example, a
                // retake limit with P3 disabled still falls through to the generic error screen.
                if (uiState.isRetakeLimit &&
                    uiState.isSelfieVerificationP3Enable &&
                    isBirthdayVerification
                ) {
                    // Here onCloseClick is passed as cancel and the caller's onSubmitClick is
                    // passed as transfer, while the toggle callback is passed as onToday.
                    AgeVerificationBirthdayErrorLimitScreen(
                        imageUri = uiState.imageUri,
                        birthday = uiState.birthday,
                        isUnderage = uiState.isSelfieVerificationP3Enable,
                        onCheckedChange = onToggleChanged,
                        onPrimaryAction = {},
                        onTertiaryAction = onSubmitClick,
                        onSecondaryAction = onCloseClick,
                        modifier = Modifier.padding(innerPadding),
                    )
                } else {
                    // In this branch close is routed to onTertiaryAction, unlike the limit screen
                    // and the back dispatch, which use onCloseClick.
                    AgeVerificationBirthdayErrorRetakeScreen(
                        imageUri = uiState.imageUri,
                        hideButton = uiState.isSelfieVerificationP3Enable,
                        onPrimaryClick = onRetakeClick,
                        onTextButtonClick = onTertiaryAction,
                        modifier = Modifier.padding(innerPadding),
                    )
                }
            }
        }

        // Show loading overlay if loading
        if (uiState.isLoading) {
            // The overlay is emitted after the state content, so it is drawn above it. It uses
            // fillMaxSize rather than innerPadding.
            Loading(
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Age verification document screen.
 *
 * @param imageUri Image URI for the age document image.
 * @param modifier Modifier for the document screen content.
 */
@Composable
fun AgeVerificationDocument(
    imageUri: String,
    modifier: Modifier = Modifier,
) {
    // The image is built with Coil's ImageRequest using a crossfade. A null contentDescription
    // makes it decorative to accessibility services.
    AsyncImage(
        model =
        ImageRequest.Builder(LocalContext.current)
            .data(imageUri)
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier =
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 24.dp),
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Document submit header.
 *
 * @param modifier Modifier for the header content.
 * @param isRetakeLimit Whether image retake limit.
 */
@Composable
internal fun DocumentSubmitHeader(
    modifier: Modifier = Modifier,
    isRetakeLimit: Boolean = false,
) {
    // The header takes isRetakeLimit only to choose its description text. The title stays the same
    // in both cases.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Screen Title
        Text(
            text = stringResource(StringIds.documentSubmitTitle),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )

        // The 16dp gap separates the title from the description.
        Spacer(modifier = Modifier.height(16.dp))

        // Description
        Text(
            text = if (!isRetakeLimit) {
                stringResource(StringIds.documentDescription)
            } else {
                // This text is shown once the retake limit is reached, in place of the normal
                // instructions.
                stringResource(StringIds.retakeLimitDescription)
            },
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.smoke,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Routes a back or close request to the callback that fits the current state.
 */
private fun ScreenState.dispatchUiState(
    onPrimaryAction: () -> Unit,
    onBackPressed: () -> Unit,
    onRetakeClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // When P3 is disabled, the retake limit is ignored, and any ErrorState goes to
    // onPrimaryAction.
    if (!this.isSelfieVerificationP3Enable) {
        // The exhaustive when over the sealed variants means a new ScreenState subtype must be
        // handled in both branches.
        when (this) {
            is ScreenState.InitialState -> Unit
            is ScreenState.IdealState -> onBackPressed()
            is ScreenState.ErrorState -> onPrimaryAction()
        }
    } else {
        // When P3 is enabled, IdealState still maps to onBackPressed, and only the ErrorState
        // handling changes.
        when (this) {
            is ScreenState.InitialState -> Unit
            is ScreenState.IdealState -> onBackPressed()
            is ScreenState.ErrorState -> {
                // For example, an ErrorState with isRetakeLimit = true calls onCloseClick, while
                // the same state with false calls onRetakeClick.
                if (isRetakeLimit) {
                    onCloseClick()
                } else {
                    onRetakeClick()
                }
            }
        }
    }
}
