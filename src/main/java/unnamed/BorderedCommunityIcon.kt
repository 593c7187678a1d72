/*
 * A community's icon at the given size, framed by a white border of borderWidth, as it overlaps a
 * pinned community's photo.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

@Composable
fun BorderedCommunityIcon(image: ResizedImageUrl, size: Dp, modifier: Modifier = Modifier, borderWidth: Dp) {
    val shape = RoundedCornerShape(size / 4)
    AsyncImage(
        model = image.toString(),
        contentDescription = null,
        modifier = modifier
            .size(size)
            .clip(shape)
            .border(borderWidth, Color.White, shape),
        contentScale = ContentScale.Crop,
    )
}
