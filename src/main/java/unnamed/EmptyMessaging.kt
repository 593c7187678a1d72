/*
 * The message tab's empty states, written from MessageScreen's calls: EmptyMessagingScreen when
 * the user has neither matches nor messages (the top banner, if any, then a note and a button
 * that opens the profile editing screen), and EmptyMessagingPartners under the matches row when
 * no partner has messaged yet.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun EmptyMessagingScreen(
    topBanner: ProfileState?,
    modifier: Modifier = Modifier,
    onEditProfileClick: () -> Unit,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The banner shows as on the list; the screen gives no tap action for it here.
        MessagingTopBanner(banner = topBanner as? ProfileState.Banner, onMessagingTopBannerClick = {})
        Column(
            modifier = Modifier.weight(1f).padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(StringResources.matchingEmptyDescription),
                color = AppTheme.colors.secondaryText,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body2,
            )
            Spacer(Modifier.height(24.dp))
            PrimaryButton(onClick = onEditProfileClick) {
                Text(text = stringResource(StringResources2.editProfile))
            }
        }
    }
}

@Composable
fun EmptyMessagingPartners(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(StringResources2.messagingEmptyTitle),
            color = AppTheme.colors.text,
            style = AppTheme.typography.subtitle2,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(StringResources2.messagingEmptyMessage),
            color = AppTheme.colors.secondaryText,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body2,
        )
    }
}
