/*
 * Renders one row for a hidden official message: a small circular avatar, the sender's name
 * followed by an official badge, and an unhide button that invokes the supplied callback. The
 * middle row takes the remaining width, so the button keeps its natural size at the row's end.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.setting.ui.hiddenmessages.HiddenMessage

@Composable
internal fun HiddenOfficialMessageItem(
    officialMessage: HiddenMessage.OfficialMessage,
    onUnHideClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(
            horizontal = 24.dp,
            vertical = 16.dp
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProfileImage(
            remember(officialMessage.image) {
                ResizedImageUrl(officialMessage.image, SizeSpec.Small())
            },
            Modifier.size(56.dp).clip(CircleShape)
        )
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives this row all the width left over after the avatar, the spacers and the
        // button.
        Row(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = officialMessage.name,
                modifier = Modifier.weight(1f, fill = false),
                color = ColorPalette.ink,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.itemTitle,
            )
            Spacer(Modifier.width(4.dp))
            Image(
                imageVector = ImageVector.vectorResource(DrawableIds.officialMessageIcon),
                contentDescription = null,
                modifier = Modifier.height(20.dp).wrapContentWidth(),
            )
        }
        Spacer(Modifier.width(16.dp))
        OutlinedButton(
            onClick = onUnHideClick,
        ) {
            Text(text = stringResource(StringIds.unhide))
        }
    }
}
