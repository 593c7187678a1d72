/*
 * Renders the single-verification confirmation step as a Compose screen. It is a centered,
 * vertically scrolling column showing the title, the message, the captured photo, a note, a next
 * button, a retake button and the TrustE section. A blocking loading overlay is composed over the
 * column whenever the state says it is loading. All data comes from ConfirmationScreenUiState, and
 * every user action goes back through the three callbacks, so the composable keeps no state of its
 * own beyond scroll position.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.committed_option.single_verification.presentation.ConfirmationScreenUiState
import jp.garrator.android.pairs.committed_option.single_verification.presentation.ImageResult
import jp.garrator.android.pairs.core.ui.compose.BlockLoading

@Composable
fun SingleVerificationConfirmationScreen(
    uiState: ConfirmationScreenUiState,
    onClickTrustELogo: () -> Unit,
    onClickNextButton: () -> Unit,
    onClickRetakeButton: () -> Unit,
) {
    // The nested-scroll interop connection lets this Compose scrolling take part in nested
    // scrolling with a View-based parent.
    Surface(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        // Padding is applied before verticalScroll, so the 24dp side margins stay fixed while the
        // content scrolls inside them.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 24.dp
                )
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(id = Strings.confirmationTitle),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.heading,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(id = Strings.confirmationMessage),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
            Spacer(Modifier.height(34.dp))

            // Empty draws nothing, so only the 34dp and 38dp spacers remain around the photo area.
            // Success loads the image URL through Coil.
            when (val section = uiState.photoSection) {
                ImageResult.Empty -> {}
                is ImageResult.Success -> {
                    // FillWidth scales the image to the column's width and keeps its aspect ratio,
                    // so the height follows the photo. A null contentDescription marks it as
                    // decorative for accessibility.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(section.imageUrl)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth,
                    )
                }
            }

            Spacer(Modifier.height(38.dp))

            TextComposables.Text(
                text = stringResource(id = Strings.confirmationNote),
                color = ColorTokens.default,
            )

            Spacer(Modifier.height(32.dp))
            // A hairline 0.5dp divider at 16% black separates the note from the actions.
            Divider(
                color = Color.Black.copy(
                    alpha = 0.16f,
                ),
                thickness = 0.5.dp,
            )
            Spacer(Modifier.height(32.dp))

            // The primary next action comes first, with the retake text button directly below it,
            // and both only forward clicks to the caller.
            PrimaryButton(
                onClick = onClickNextButton,
                size = ButtonDefaults.sizeLarge,
            ) { PrimaryButtonNextText() }

            TextButton(
                onClick = onClickRetakeButton,
            ) { TextButtonRetakeText() }

            Spacer(Modifier.height(28.dp))
            SingleTrustESection(
                onClickLogo = onClickTrustELogo,
            )

            Spacer(Modifier.height(36.dp))
        }
        // Drawn on top of the scrolling content while loading
        if (uiState.isLoading) {
            BlockLoading()
        }
    }
}
