/*
 * An image loaded from its address (a ResizedImageUrl or a plain URL string, read as its string),
 * cropped to fill, on a background colour, with optional rounded corners and border.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun RemoteImage(
    image: Any?,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    cornerRadius: Dp = 0.dp,
    borderWidth: Dp = 0.dp,
    borderColor: Color = Color.Transparent,
) {
    val shape = RoundedCornerShape(cornerRadius)
    AsyncImage(
        model = image?.toString()?.takeIf { it.isNotEmpty() },
        contentDescription = null,
        modifier = modifier.clip(shape).background(backgroundColor, shape).border(borderWidth, borderColor, shape),
        contentScale = ContentScale.Crop,
    )
}
