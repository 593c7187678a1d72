/*
 * Draws a square rounded image of the given size, with an optional pickup label in its top-left
 * corner. The corner radius and the label size scale with size. The labelled version uses 0.24 of
 * size for both, so a 50.dp thumbnail gets a 12.dp radius. The plain version uses 0.2 of size,
 * which gives 10.dp.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CommunityThumbnail(
    uri: ResizedImageUrl,
    isPickupLabelVisible: Boolean,
    size: Dp,
    pickupLabelSize: CommunityPickupLabelSize,
    modifier: Modifier = Modifier,
    pickupLabelPadding: Dp = 0.dp,
) {
    val labelSize = size * 0.24f

    Box(
        modifier = modifier.size(size),
    ) {
        AsyncBorderRoundImage(
            modifier = Modifier.matchParentSize(),
            imageUri = uri,
            borderWidth = pickupLabelPadding,
            cornerRadius = labelSize,
        )

        if (isPickupLabelVisible) {
            // The label is shrunk by pickupLabelPadding and shifted by it on both axes, so it
            // still ends labelSize from the corner. With a 12.dp labelSize and 2.dp padding, it
            // spans 2.dp to 12.dp.
            CommunityPickupLabel(
                startPadding = labelSize - pickupLabelPadding,
                labelSize = pickupLabelSize,
                modifier = Modifier.offset(
                    x = pickupLabelPadding,
                    y = pickupLabelPadding,
                )
            )
        }
    }
}

@Composable
fun CommunityThumbnailWithoutPickupLabel(
    uri: ResizedImageUrl,
    size: Dp,
    modifier: Modifier = Modifier,
    pickupLabelPadding: Dp = 0.dp,
) {
    AsyncBorderRoundImage(
        modifier = modifier.size(size),
        imageUri = uri,
        borderWidth = pickupLabelPadding,
        cornerRadius = size * 0.2f,
    )
}
