/*
 * Draws an optional banner as a rounded, tappable image card between a 16dp gap above and an 8dp
 * gap below. Card height comes from the padded screen width and the banner's layout ratios, and
 * tapping hands the same banner back to the caller.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun MessagingTopBanner(
    banner: ProfileState.Banner?,
    onMessagingTopBannerClick: (ProfileState.Banner) -> Unit,
    modifier: Modifier = Modifier
) {
    // A null banner emits nothing, not even the spacers.
    banner ?: return
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
    val horizontalPadding = 24.dp
    // Height follows the banner's aspect ratio across the padded screen width.
    val bannerHeight = (screenWidthDp - horizontalPadding * 2) * banner.layout.widthRatio / banner.layout.heightRatio
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.size(16.dp))
        // Height comes before padding, so the inset does not shrink it; clip and clickable come
        // after padding, so the rounded corners and the tap area cover only the inset card.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(bannerHeight)
                .padding(horizontal = horizontalPadding)
                .clip(shape)
                .clickable { onMessagingTopBannerClick(banner) }
                ,
            shape = shape,
        ) {
            // Crop fills the fixed-size card, and the placeholder color shows while the image
            // loads.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(banner.layout.imageUrl)
                    .build(),
                contentDescription = null,
                placeholder = ColorPainter(ColorPalette.placeholder),
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(Modifier.size(8.dp))
    }
}
