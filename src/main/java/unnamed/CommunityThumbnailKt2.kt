/*
 * Draws a community thumbnail as an image clipped to a square of the given size, with its corner
 * radius scaled from that size. The first variant wraps the image in a Box so that a pickup label
 * can be drawn over its corner. The second draws the bare image with a slightly smaller radius.
 * pickupLabelOffset is passed to the image as its border width.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

@Composable
public fun CommunityThumbnail(
    uri: ResizedImageUrl,
    showPickupLabel: Boolean,
    size: Dp,
    pickupLabelSize: PickupLabelSize,
    modifier: Modifier = Modifier,
    pickupLabelOffset: Dp = 0.dp,
) {
    Box(
        modifier = modifier
            .size(size),
    ) {
        // The corner radius is 24% of the size, so 50.dp gives 12.dp. With an offset of 2.dp, the
        // label is then 10.dp.
        val shape = 0.24f * size
        ThumbnailImage(
            modifier = Modifier.matchParentSize(),
            imageUri = uri.toString(),
            cornerRadius = shape,
            borderWidth = pickupLabelOffset,
        )
        if (showPickupLabel) {
            // The label is shifted right and down by the image's border width and shrunk by that
            // same amount, so its far edge stays at the corner radius.
            CommunityPickupLabel(
                modifier = Modifier
                    .offset(pickupLabelOffset, pickupLabelOffset),
                size = shape - pickupLabelOffset,
                resultState = pickupLabelSize,
            )
        }
    }
}

@Composable
public fun CommunityThumbnailWithoutPickupLabel(
    uri: ResizedImageUrl,
    size: Dp,
    modifier: Modifier = Modifier,
    pickupLabelOffset: Dp = 0.dp,
) {
    // Uses a 20% radius instead, so 50.dp gives 10.dp. There is no Box here, so the caller's
    // modifier sizes the image directly.
    val shape = 0.2f * size
    ThumbnailImage(
        modifier = modifier
            .size(size),
        imageUri = uri.toString(),
        cornerRadius = shape,
        borderWidth = pickupLabelOffset,
    )
}
