/*
 * Shows the mission image according to the async painter's load state: a shimmering placeholder
 * while loading or after an error, nothing when empty, and the loaded image on success.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
fun renderMissionImage(
    reactiveModel: SubcomposeAsyncImageScope,
) {
    // Reading painter.state here makes this composable recompose whenever the load state changes,
    // so the placeholder gives way to the image without extra wiring.
    val state = reactiveModel.painter
        .state
    when (state) {
        is AsyncImagePainter.State.Loading,
            is AsyncImagePainter.State.Error,
            -> {
                Box(
                    modifier = Modifier.placeholder(
                        visible = true,
                        shape = RoundedCornerShape(4.dp),
                        highlight = PlaceholderHighlight.shimmer(),
                    )
                )
            }

        AsyncImagePainter.State.Empty -> Unit
        is AsyncImagePainter.State.Success -> {
            reactiveModel.SubcomposeAsyncImageContent()
        }
    }
}
