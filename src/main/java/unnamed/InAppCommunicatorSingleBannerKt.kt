/*
 * Shows a remote banner image at full screen width with its aspect ratio kept. The image is
 * clickable only when the banner allows it, and onDisplay is reported on resume.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import coil.compose.AsyncImage
import coil.request.ImageRequest

/** The plain colour shown while the banner loads. */
private val PlaceholderColor = ColorPalette.gray300

@Composable
fun InAppCommunicatorSingleBanner(
    banner: ImageBannerUiModel,
    onClick: () -> Unit,
    onDisplay: () -> Unit,
    modifier: Modifier = Modifier
){
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    // The height keeps the banner's ratio: with a 360dp screen and a 1080×540 banner, the height
    // is 360 × 540 / 1080 = 180dp. Crop fills that box, and a plain colour shows while the image
    // loads.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(banner.url)
            .build(),
        contentDescription = null,
        modifier = modifier.size(
            width = screenWidth,
            height = screenWidth * banner.height / banner.width
        ).clickable(
            enabled = banner.clickable,
            role = Role.Button,
            onClick = onClick
        ),
        placeholder = ColorPainter(PlaceholderColor),
        contentScale = ContentScale.Crop
    )

    // onDisplay runs for every ON_RESUME this callback receives, not only on first composition.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onDisplay()
    }
}
