/*
 * Draws one tappable search-condition row for a free-word option. The label sits on the left, the
 * entered free word is right-aligned in the remaining width, and a chevron follows. A crown icon
 * is added when the option is not enabled. A tap anywhere passes the same option back through
 * onPageOpen, and all colors come from the option itself.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2

@Composable
internal fun SearchConditionFreeWordComponent(
    item: SearchOption2.FreeWord,
    onPageOpen: (SearchOption2) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because clickable comes before background and padding, the touch area covers the whole row,
    // including the 24 dp and 16 dp insets.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onPageOpen(item) }
            .background(color = item.getBackgroundColor())
            .padding(
                horizontal = 24.dp,
                vertical = 16.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(item.labelRes),
            color = item.getItemColor(),
            style = AppTypography.styles.body,
        )

        Spacer(modifier = Modifier.width(width = 12.dp))

        // The weight gives the free word all width left after the label, spacers and icons. A long
        // word wraps to two lines and then ends in an ellipsis, so it never pushes the icons off
        // the row.
        Text(
            text = item.value,
            modifier = Modifier.weight(weight = 1f),
            color = item.getItemColor(),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTypography.styles.body,
        )

        Spacer(modifier = Modifier.width(width = 12.dp))

        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right_24),
            contentDescription = null,
            modifier = Modifier.size(size = 18.dp),
            tint = item.getContentColor(),
        )

        // The crown appears only for disabled options, and the row stays clickable either way.
        if (!item.isEligible) {
            Spacer(modifier = Modifier.width(width = 8.dp))

            Icon(
                painter = painterResource(id = R.drawable.ic_premium_crown_24),
                contentDescription = null,
                modifier = Modifier.size(size = 18.dp),
                tint = item.getContentColor(),
            )
        }
    }
}
