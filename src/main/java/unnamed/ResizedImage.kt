/*
 * An image loaded from its resized address (ResizedImageUrl, read as its string), cropped to fill;
 * a given size makes it that square, and the placeholder colour shows until it has loaded.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

@Composable
fun ResizedImage(
    imageUri: ResizedImageUrl,
    size: Dp = Dp.Unspecified,
    modifier: Modifier = Modifier,
    placeholderColor: Color = Color.Transparent,
) {
    AsyncImage(
        model = imageUri.toString().takeIf { it.isNotEmpty() },
        contentDescription = null,
        modifier = (if (size == Dp.Unspecified) modifier else modifier.size(size)).background(placeholderColor),
        contentScale = ContentScale.Crop,
    )
}
