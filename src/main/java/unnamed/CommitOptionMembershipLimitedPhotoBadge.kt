/*
 * The badge over a committed-option (limited release) photo: an outlined pill with its label,
 * which opens the committed-option explanation when tapped (the profile toolbar and the partner
 * card place it over the photo).
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun CommitOptionMembershipLimitedPhotoBadge(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
    ) {
        Text(text = stringResource(StringResources.limited_photo_badge_label))
    }
}
