/*
 * A user's round icon from its picture's address; while the picture loads, or when there is none, the circle shows
 * the placeholder color (and the fallback color when the picture fails).
 */
package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

@Composable
fun UserIcon(url: String, modifier: Modifier, placeholderColor: Color, fallbackColor: Color) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier.clip(CircleShape),
        placeholder = ColorPainter(placeholderColor),
        error = ColorPainter(fallbackColor),
        fallback = ColorPainter(fallbackColor),
        contentScale = ContentScale.Crop,
    )
}
