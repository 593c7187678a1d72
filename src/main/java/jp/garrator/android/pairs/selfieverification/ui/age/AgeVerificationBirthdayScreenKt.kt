/*
 * Renders the birthday step of age verification: AgeVerificationBirthdayScreen picks one body from
 * the sealed AgeVerificationState and routes the caller's callbacks into it.
 * AgeVerificationDocument and AgeVerificationBirthdayHeader are standalone pieces that show a
 * document image and a centered title with a description. The screen keeps no state of its own.
 * Each recomposition reads uiState again, so the top bar's back action and the body always follow
 * the same state branch. Every callback defaults to a no-op, so callers pass only the ones they
 * handle, and a loading overlay can appear over any state.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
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
import unnamed.AppTheme
import unnamed.BirthdaySuccessScreen
import unnamed.StringIds

@Composable
fun AgeVerificationDocument(
    imageUri: String,
    modifier: Modifier = Modifier,
) {
    // Coil loads imageUri with a crossfade. FillWidth with wrapContentHeight lets the image's
    // aspect ratio set its height: a 1000x500 image in a 360dp-wide slot has 312dp left after the
    // 24dp side padding, so it draws about 156dp tall. The null content description means screen
    // readers skip the image.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUri)
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 24.dp, vertical = 0.dp),
        contentScale = ContentScale.FillWidth,
    )
}

@Composable
fun AgeVerificationBirthdayHeader(
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth on each Text together with TextAlign.Center keeps wrapped lines centered, not
    // just the text block.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(StringIds.birthdayHeaderTitle),
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.headlineSmall,
            textAlign = TextAlign.Center,
        )
        // A 16dp gap separates the headline from the smoke-colored body text below it.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(StringIds.birthdayHeaderDescription),
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.smoke,
            style = AppTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun AgeVerificationBirthdayScreen(
    uiState: AgeVerificationState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onRetakeBackClick: () -> Unit = {},
    onLimitBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    onLimitDismiss: () -> Unit = {},
    onContinueClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onRetakeClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    onTertiaryClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // The Scaffold hands paddingValues to every body so content is inset below the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            AgeVerificationTopBar(
                onBackClick = when (uiState) {
                    is AgeVerificationState.Error -> {
                        if (uiState.isRetakeLimit) {
                            onRetakeBackClick
                        } else {
                            onLimitBackClick
                        }
                    }

                    is AgeVerificationState.Ideal -> onBackClick

                    is AgeVerificationState.Initial -> { {} }
                },
            )
        },
        content = { paddingValues ->
            when (uiState) {
                is AgeVerificationState.Initial -> Unit
                is AgeVerificationState.Ideal -> BirthdaySuccessScreen(
                    imageUri = uiState.imageUri,
                    birthday = uiState.birthday,
                    modifier = Modifier.padding(paddingValues),
                    isSelfieVerificationP3Enable = uiState.isSelfieVerificationP3Enable,
                    onContinueClick = onContinueClick,
                    onPrimaryClick = onNextClick,
                    onSecondaryClick = onRetryClick,
                    onCloseClick = onCloseClick,
                )

                is AgeVerificationState.Error -> {
                    // When isRetakeLimit is true, the limit screen takes four button callbacks.
                    // Otherwise the retake screen offers only retake (onRetakeClick) and cancel
                    // (onCancelClick).
                    if (uiState.isRetakeLimit) {
                        AgeVerificationBirthdayErrorLimitScreen(
                            imageUri = uiState.imageUri,
                            birthday = uiState.birthday,
                            modifier = Modifier.padding(paddingValues),
                            isUnderage = uiState.isSelfieVerificationP3Enable,
                            // The Boolean passed by the screen is ignored.
                            onCheckedChange = { onLimitDismiss() },
                            onPrimaryAction = onPrimaryClick,
                            onSecondaryAction = onSecondaryClick,
                            onTertiaryAction = onTertiaryClick,
                        )
                    } else {
                        AgeVerificationBirthdayErrorRetakeScreen(
                            imageUri = uiState.imageUri,
                            modifier = Modifier
                                .padding(paddingValues),
                            hideButton = uiState.isSelfieVerificationP3Enable,
                            onPrimaryClick = onRetakeClick,
                            onTextButtonClick = onCancelClick,
                        )
                    }
                }
            }

            if (uiState.isLoading) {
                Loading(
                    modifier = Modifier.fillMaxSize(),
                )
            }
        },
    )
}
