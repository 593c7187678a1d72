/*
 * Draws one residence filter condition as a full-width row. The row shows the condition's summary
 * in at most two lines, ellipsized, and opens the condition's page when tapped.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterCondition

@Composable
fun <T> LikeFilterConditionStateComponent(
    item: T,
    onPageOpen: (T) -> Unit,
    modifier: Modifier = Modifier,
) where T : LikeFilterCondition.ResidenceFilterBase<T> {
    // Clicking is disabled while item.isEligible is false, so onPageOpen fires only for eligible
    // items. Because padding follows clickable, the touch area and ripple include the padded
    // space.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = item.isEligible,
                onClick = { onPageOpen(item) },
            )
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LikeFilterConditionSummary(item = item, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}
