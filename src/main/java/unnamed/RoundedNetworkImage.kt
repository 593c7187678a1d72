/*
 * A picture loaded from its URL (Coil), cropped to fill its size, with rounded corners.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

@Composable
fun RoundedNetworkImage(url: String, modifier: Modifier = Modifier, cornerRadius: Dp) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier.clip(RoundedCornerShape(cornerRadius)),
        contentScale = ContentScale.Crop,
    )
}
