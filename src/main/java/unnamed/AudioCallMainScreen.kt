/*
 * Draws the audio call screen as layers in one full-size box: a cropped background copy of the
 * partner image, a tint overlay, a centred column with the profile image, title, status text and
 * buttons, and a spinner on top. Every branch is chosen by uiState.status. Loading shows the
 * background sharp, with no overlay and no profile border. Waiting and Calling add the buttons,
 * while Loading and Leaving show the spinner. Clicks go straight to the passed-in callbacks.
 */
package unnamed

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.core.ui.compose.Loading
import jp.garrator.android.pairs.video_call.audio_call.manager.AudioCallingStatus

@Composable
fun AudioCallMainScreen(
    uiState: AudioCallUiState,
    onHangOutClick: () -> Unit,
    onSpeakerButtonClick: () -> Unit,
    onAudioButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        contentColor = ColorPalette.white,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {

            val context = LocalContext.current

            // Compose's Modifier.blur only takes effect from API 31, so older devices get a bitmap
            // blur of radius 25 from the transformation list instead.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(uiState.imageUri)
                    .crossfade(true)
                    // Below API 31 the image itself is blurred by a transformation
                    .transformations(
                        if (Build.VERSION.SDK_INT < 31 && uiState.status != AudioCallingStatus.Loading) {
                            // Left out while Loading, so the image first appears sharp on every
                            // API level, matching the 0.dp blur below.
                            listOf(BlurTransformation(context, 25f))
                        } else {
                            emptyList()
                        }
                    )
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .blur(
                        if (uiState.status == AudioCallingStatus.Loading) {
                            // A zero radius leaves the image unblurred while the call is loading.
                            0.dp
                        } else {
                            25.dp
                        }
                    ),
                placeholder = ColorPainter(ColorPalette.imageBackground),
                error = ColorPainter(ColorPalette.imageBackground),
                contentScale = ContentScale.Crop,
            )

            // Tinted overlay on top of the blurred image
            if (uiState.status != AudioCallingStatus.Loading) {
                // The 0.7 alpha scales the whole layer. In the non-Calling case, 0.5 black ends up
                // about 0.35 opaque; Calling stacks a half-transparent teal under 30% black.
                Spacer(
                    modifier = Modifier
                        .matchParentSize()
                        .align(Alignment.TopStart)
                        .alpha(0.7f)
                        .then(
                            if (uiState.status == AudioCallingStatus.Calling) {
                                Modifier
                                    .background(Color(0x8000C4CC))
                                    .background(Color.Black.copy(alpha = 0.3f))
                            } else {
                                Modifier.background(Color.Black.copy(alpha = 0.5f))
                            }
                        )
                )
            }

            // The column fills the box below a 140dp top inset, so the weighted spacer further
            // down can push the buttons toward the bottom.
            Column(
                modifier = Modifier
                    .matchParentSize()
                    .align(Alignment.Center)
                    .padding(top = 140.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A missing image URI becomes an empty string; the 4dp border is dropped while
                // loading.
                AsyncBorderCircleImage(
                    imageUri = uiState.imageUri ?: "",
                    modifier = Modifier.size(120.dp),
                    borderWidth = if (uiState.status == AudioCallingStatus.Loading) 0.dp else 4.dp,
                )

                Text(
                    text = uiState.title,
                    modifier = Modifier.padding(top = 16.dp),
                    style = AppTheme.typography.headline,
                )

                if (uiState.status == AudioCallingStatus.Waiting) {
                    Text(
                        text = stringResource(R.string.audio_call_waiting),
                        modifier = Modifier.padding(top = 16.dp),
                        color = ColorPalette.white.copy(alpha = 0.7f),
                        style = AppTheme.typography.body,
                    )
                } else {
                    // Keeps a 16dp gap under the title when the waiting text is absent.
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // The weight(1f) spacer takes all leftover height, placing the buttons just above
                // the closing 56dp spacer.
                when (uiState.status) {
                    AudioCallingStatus.Loading, AudioCallingStatus.Leaving -> Unit
                    AudioCallingStatus.Waiting, AudioCallingStatus.Calling -> {
                        Spacer(modifier = Modifier.weight(1f))
                        ButtonContainer(
                            uiState = uiState,
                            onHangOutButtonClick = onHangOutClick,
                            onAudioButtonClick = onAudioButtonClick,
                            onSpeakerButtonClick = onSpeakerButtonClick,
                        )
                    }
                }

                Spacer(modifier = Modifier.size(56.dp))
            }

            // Declared last in the box, so the 24dp spinner draws over the image, overlay and
            // column.
            if (uiState.status == AudioCallingStatus.Loading
                || uiState.status == AudioCallingStatus.Leaving) {
                Loading(
                    Modifier
                        .size(24.dp)
                        .align(Alignment.Center)
                )
            }

        }
    }
}
