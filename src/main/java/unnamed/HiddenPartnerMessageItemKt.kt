/*
 * Renders one row of a hidden-messages list for a partner message: a circular avatar, the message
 * name, the partner's age and residence beneath it, and a button that un-hides the message. The gender
 * chooses a placeholder, which is cached with the image parameter through remember, while the
 * other fields go straight into Text calls. The composable keeps no state of its own, and a click
 * on the button only calls onUnHideClick.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.setting.ui.hiddenmessages.HiddenMessage

@Composable
internal fun HiddenPartnerMessageItem(
    partnerMessage: HiddenMessage.PartnerMessage,
    onUnHideClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val partnerDetail = partnerMessage.partnerDetail
    // This when is used as an expression, so it must cover every Gender value, and each one maps
    // to its own placeholder resource.
    val placeholderRes = when (partnerDetail.gender) {
        Gender.Male -> IconResources.maleAvatarPlaceholder
        Gender.Female -> IconResources.femaleAvatarPlaceholder
    }

    Row(
        modifier = modifier
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rebuilt only when the image or the placeholder changes
        val param = remember(partnerMessage.image, placeholderRes) {
            // Pairs the message image, wrapped in ResizedImageUrl with SizeSpec.Small, with the
            // chosen placeholder for ProfileImage.
            ProfileImagePair(
                imageUrl = ResizedImageUrl(partnerMessage.image, SizeSpec.Small()),
                placeholderRes = placeholderRes
            )
        }
        // The avatar is sized to 56dp before it is clipped, so the circle has a 56dp diameter.
        ProfileImage(
            profileImagePair = param,
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
        )
        // weight(1f) gives this column all the width the avatar and button leave free, so long
        // text shrinks the column instead of pushing the button out of the row.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = 16.dp)
                .weight(1f)
        ) {
            // Limited to one line and cut with an ellipsis when it does not fit.
            Text(
                text = partnerMessage.name,
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.ink,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The age goes through a string resource as text, and alignByBaseline keeps it on
                // the same baseline as the partner name.
                Text(
                    text = stringResource(Strings.partnerAge, partnerDetail.age.toString()),
                    modifier = Modifier.alignByBaseline(),
                    color = ColorPalette.ocean,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(modifier = Modifier.width(4.dp))
                // weight(1f) with TextAlign.End pushes the partner name to the right edge, across
                // from the age.
                Text(
                    text = partnerDetail.residenceState,
                    modifier = Modifier
                        .alignByBaseline()
                        .weight(1f),
                    color = ColorPalette.ocean,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
        // enabled is fixed at true, so the button always takes clicks and hands them to
        // onUnHideClick.
        OutlinedSelectionButton(
            onClick = onUnHideClick,
            enabled = true,
            content = {
                Text(text = stringResource(Strings.unhide))
            }
        )
    }
}
