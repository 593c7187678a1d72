/*
 * A row of community icons over a partner cell's photo: each icon a circle of iconSize, iconSpace
 * apart, then, countSpace after them, "+n" for the communities that the icons leave out
 * (totalCount less the icons shown). Nothing shows for no icons. Written from drawPartnerGridItem.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun communityIconList(
    photoResourcePaths: ChatItemState<ImageUri>,
    totalCount: Int,
    iconSize: Dp,
    iconSpace: Dp,
    countSpace: Dp,
    modifier: Modifier = Modifier,
) {
    if (photoResourcePaths.isEmpty()) return
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Row(horizontalArrangement = Arrangement.spacedBy(iconSpace)) {
            photoResourcePaths.forEach { uri ->
                AsyncBorderCircleImage(imageUri = ResizedImageUrl(uri), modifier = Modifier.size(iconSize))
            }
        }
        val rest = totalCount - photoResourcePaths.size
        if (rest > 0) {
            Spacer(Modifier.width(countSpace))
            Text(text = "+$rest", color = Color.White, style = AppTheme.typography.labelMedium)
        }
    }
}
