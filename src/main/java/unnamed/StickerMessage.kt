/*
 * Shows a 140 dp square sticker. While it is loading, the box is dimmed, shows a 24 dp indicator
 * from loading and takes no clicks. Once loaded, it shows the image from source, cropped and faded
 * in.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.core.ui.compose.loading

@Composable
fun StickerMessage(
    source: Uri,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val dimensions = 140.dp
    // Both conditional modifiers are chained after the caller's modifier and the fixed size, so
    // the overlay and the click area match exactly the 140 dp square.
    val containerModifier = modifier
        .size(dimensions)
        .then(
            if (isLoading) {
                Modifier.withDimmedOverlay()
            } else {
                Modifier
            }
        )
        .then(
            if (isLoading) {
                // No clickable is added while loading, so taps are ignored and the box is not
                // exposed as a button.
                Modifier
            } else {
                // Clickable only when a click handler is supplied.
                Modifier.clickable(
                    enabled = onClick != null,
                    role = Role.Button,
                    onClick = { onClick?.invoke() },
                )
            }
        )

    Box(
        contentAlignment = Alignment.Center,
        modifier = containerModifier,
    ) {
        if (isLoading) {
            loading(
                Modifier
                    .size(24.dp),
            )
        } else {
            // A null contentDescription leaves the image without a spoken label. ContentScale.Crop
            // scales it to cover its bounds and trims the overflow.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(source)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth(),
            )
        }
    }
}
