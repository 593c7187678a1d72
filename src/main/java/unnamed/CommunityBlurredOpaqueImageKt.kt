/*
 * Shows an image from a URI as a dimmed, blurred backdrop. The image is drawn at 20% opacity over
 * solid black, cropped to fill its bounds, and faded in once it loads. It has no content
 * description, so accessibility services skip it. The caller's modifier is appended after the
 * built-in ones, so it applies inside the black background and the alpha layer.
 */
package unnamed

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
internal fun CommunityBlurredOpaqueImage(
    uri: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Modifier.blur only takes effect on Android 12 (API 31) and later, so older versions blur the
    // decoded bitmap instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        AsyncImage(
            modifier = Modifier
                .background(Color.Black)
                .blur(14.dp)
                .alpha(0.2F)
                .then(modifier),
            model = ImageRequest.Builder(context).also {
                it.data(uri)
                it.crossfade(true)
            }.build(),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    } else {
        AsyncImage(
            modifier = Modifier
                .background(Color.Black)
                .alpha(0.2F)
                .then(modifier),
            model = ImageRequest.Builder(context).also {
                it.data(uri)
                it.crossfade(true)
                // In this branch the blur is applied to the bitmap while the image loads, so the
                // modifier chain carries no blur.
                it.transformations(
                    BlurTransformation(context, 14F, 2F)
                )
            }.build(),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
}
