/*
 * Renders the profile mission card's icon followed by its message text, both taken from resources.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

@Composable
fun renderMissionCardIcon() {
    // contentDescription is null, so accessibility services skip the icon and rely on the text
    // that follows.
    Icon(
        imageVector = ImageVector.vectorResource(
            id = DrawableIds.profileMissionIcon
        ),
        contentDescription = null,
        modifier = Modifier.size(48.dp),
    )
    Text(
        text = stringResource(StringIds.profileMissionCardMessage),
        style = AppTheme.typography.cardLabel
    )
}
