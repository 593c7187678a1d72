/*
 * Loads a network image (Coil) clipped to a circle, showing the placeholder painter while it loads
 * and when it fails or there is no address.
 */
package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

@Composable
fun NetworkCircleImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    placeHolderImage: Painter,
) {
    AsyncImage(
        model = imageUrl.takeIf { it.isNotEmpty() },
        contentDescription = null,
        modifier = modifier.clip(CircleShape),
        placeholder = placeHolderImage,
        error = placeHolderImage,
        fallback = placeHolderImage,
        contentScale = ContentScale.Crop,
    )
}
