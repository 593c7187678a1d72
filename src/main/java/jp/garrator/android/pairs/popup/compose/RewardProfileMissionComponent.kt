/*
 * Renders a reward popup card for a completed profile mission, with an image on the left and a
 * title over a subtitle on the right, inside an elevated surface that can be swiped away. The
 * image is loaded through Coil's subcomposition. While it loads, a shimmer placeholder is shown,
 * and nothing is drawn on empty or error states. On success, the image slides and fades in after a
 * delay read from an integer resource. That entrance is driven by a remembered transition state,
 * so a recomposition does not replay it.
 */
package jp.garrator.android.pairs.popup.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import jp.garrator.android.pairs.core.main.popup.value.PopupImage
import kotlinx.coroutines.delay
import unnamed.AppTheme
import unnamed.R

/**
 * Sample content with a 40 by 40 image, which matches the size cap that AnimatedImage applies.
 */
private val previewUiModel =
    PopupContent.ProfileMissionContent(
        title = "ミッションコンプリート！",
        subtitle = "20いいね！付与されました。気になるお相手にいいね！を送ってみましょう。",
        image = PopupImage(url = "https://picsum.photos/40/40", width = 40, height = 40),
    )

@Composable
private fun AnimatedImage(image: PopupImage) {
    val context = LocalContext.current
    // The state starts false so AnimatedVisibility has an enter transition to run, and remember
    // keeps the target state across recompositions.
    val visibility = remember { MutableTransitionState(false) }
    val request = ImageRequest.Builder(context).data(data = image.url).build()
    SubcomposeAsyncImage(
        modifier =
            Modifier
                .size(width = min(image.width.dp, 40.dp), height = min(image.height.dp, 40.dp)),
        contentDescription = null,
        model = request,
    ) {
        // Empty and error states draw nothing, leaving the sized box blank.
        when (painter.state) {
            is AsyncImagePainter.State.Empty, is AsyncImagePainter.State.Error -> {}
            is AsyncImagePainter.State.Loading -> {
                // Shows a shimmering placeholder with 4dp corners until the painter leaves the
                // loading state.
                Box(modifier = Modifier.placeholder(visible = true, shape = RoundedCornerShape(4.dp), highlight = PlaceholderHighlight.shimmer()))
            }
            is AsyncImagePainter.State.Success -> {
                // The resource is read only once the image has loaded, because the delay applies
                // solely to the reveal.
                val delayMillis = integerResource(R.integer.popup_animation_delay)
                AnimatedVisibility(
                    visibleState = visibility,
                    enter =
                        fadeIn() +
                            slideInHorizontally(
                                animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
                                initialOffsetX = { it / 2 },
                            ),
                ) { SubcomposeAsyncImageContent() }

                // Reveals the loaded image once the configured delay has passed
                LaunchedEffect(Unit) {
                    // With Unit as the key, the delay runs once each time the success branch
                    // enters composition; if that happens again, the target state is already true.
                    delay(delayMillis.toLong())
                    visibility.targetState = true
                }
            }
        }
    }
}

@Composable
fun RewardProfileMissionComponent(
    uiModel: PopupContent.ProfileMissionContent,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
) {
    val shape = MaterialTheme.shapes.large
    Surface(
        modifier =
            modifier
                .padding(vertical = 10.dp, horizontal = 16.dp)
                .swipeToDismiss(onDismissRequest),
        shape = shape,
        shadowElevation = 12.dp,
    ) {
        // Centers the image vertically against the text column, whose height depends on how many
        // lines the subtitle wraps to.
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            AnimatedImage(uiModel.image)
            Spacer(Modifier.width(12.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = uiModel.title, style = AppTheme.typography.titleMedium)
                Spacer(Modifier.height(4.dp))
                Text(text = uiModel.subtitle, style = AppTheme.typography.bodyMedium)
            }
        }
    }
}
