/*
 * A community's square picture drawn over a tilted frame of the same size, the style that marks a
 * community that the viewer shares with the partner; borderSize is how far the picture sits inside
 * the frame, overlayMargin how far the frame is tilted out, and content draws over the picture
 * (the pickup label).
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

@Composable
fun RotatedOverlapStyleSquareAsyncImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    overlayMargin: Dp,
    borderSize: Dp,
    content: @Composable BoxScope.() -> Unit = {},
) {
    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(overlayMargin)
                .rotate(-8f)
                .background(AppColors.teal, RoundedCornerShape(borderSize / 2)),
        )
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(borderSize / 2)
                .clip(RoundedCornerShape(borderSize / 2)),
            contentScale = ContentScale.Crop,
        )
        content()
    }
}
