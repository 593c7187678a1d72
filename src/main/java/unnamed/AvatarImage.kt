/*
 * A partner's round avatar with a border (the community detail's hopping summary cards).
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

/**
 * Crops imageUri to fill whatever size modifier gives, so callers must size it; with no content
 * description, accessibility services skip the image.
 */
@Composable
fun AvatarImage(imageUri: ImageUri, modifier: Modifier, borderWidth: Dp, borderColor: Color) {
    // clip and border share CircleShape, so the border ring follows the circular crop rather than
    // the square bounds.
    AsyncImage(
        model = imageUri,
        contentDescription = null,
        modifier = modifier.clip(CircleShape).border(borderWidth, borderColor, CircleShape),
        contentScale = ContentScale.Crop,
    )
}
