/*
 * The received likes' empty state when every like is outside the like filter's condition: how many likes the
 * filter hides, and a button that changes the condition.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun EmptyOutsideLikeFilterConditionContent(
    totalLikes: LikeCount,
    onClickChangeCondition: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = stringResource(R.string.like_from_partner_outside_like_filter, totalLikes.value),
            textAlign = TextAlign.Center,
        )
        Button(onClick = onClickChangeCondition) {
            Text(text = stringResource(R.string.like_from_partner_change_like_filter))
        }
    }
}
