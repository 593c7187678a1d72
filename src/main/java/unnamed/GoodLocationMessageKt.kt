/*
 * Renders a full-width card on a rounded mauve background: a heading row with an icon and title, a
 * description, and a row of three labelled icons. All strings and images come from resources, and
 * text colours come from AppTheme.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

@Composable
fun GoodLocationMessage(modifier: Modifier = Modifier) {
    // Background is applied before padding, so the rounded mauve fill also spans the 16dp inset;
    // children are stacked with 4dp gaps and centred horizontally.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ColorPalette.mauve,
                shape = RoundedCornerShape(size = 8.dp)
            )
            .padding(all = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative: with a null content description, it carries no label for
            // accessibility services.
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = DrawableRes.ic_good_location
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppTheme.colors.primary
            )
            // Start padding of 4dp separates the title from the 24dp icon, and the 16dp end
            // padding keeps space at the right of the row.
            Text(
                text = stringResource(id = StringIds.good_location_title),
                modifier = Modifier.padding(
                    start = 4.dp,
                    end = 16.dp
                ),
                style = AppTheme.typography.heading,
                color = AppTheme.colors.primary
            )
        }

        Text(
            text = stringResource(id = StringIds.good_location_description),
            style = AppTheme.typography.body,
            color = AppTheme.colors.onSurface
        )

        // Between the description and the icon row, the gap totals 24dp: the 4dp arrangement
        // spacing on each side of this 16dp spacer.
        Spacer(modifier = Modifier.size(16.dp))

        // SpaceEvenly gives equal free space before, between and after the three items.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            IconWithLabel(painterResource(id = SelfieVerificationDrawables.ic_good_location_first), stringResource(id = StringIds.good_location_first_label))
            IconWithLabel(painterResource(id = SelfieVerificationDrawables.ic_good_location_second), stringResource(id = StringIds.good_location_second_label))
            IconWithLabel(painterResource(id = SelfieVerificationDrawables.ic_good_location_third), stringResource(id = StringIds.good_location_third_label))
        }
    }
}
