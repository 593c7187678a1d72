/*
 * An icon of a given size and tint with a soft shadow under it (the community detail's empty-members icon); its
 * arguments come in that order: the image, the modifier, the tint and the size.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ShadowIcon(imageVector: ImageVector, modifier: Modifier, tint: Color, size: Dp) {
    Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = modifier.shadow(4.dp, clip = false).size(size),
        tint = tint,
    )
}
