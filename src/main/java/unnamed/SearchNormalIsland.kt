/*
 * The floating island at the bottom of the normal search screen: the result text, and the search
 * condition and sort buttons, each marked with a dot while the condition is narrowed or the sort
 * order is not the default. Written plainly from its one caller (SearchNormalScreen).
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun SearchNormalIsland(
    totalCountText: String,
    isFiltered: Boolean,
    isChangedSortType: Boolean,
    onClickSearchCondition: () -> Unit,
    onClickSearchSortType: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        shadowElevation = 8.dp,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (totalCountText.isNotEmpty()) {
                Text(text = totalCountText, style = AppTheme.typography.bodySmall)
            }
            IslandButton(stringResource(R.string.search_condition_button), isFiltered, onClickSearchCondition)
            IslandButton(stringResource(R.string.search_normal_sort_button), isChangedSortType, onClickSearchSortType)
        }
    }
}

@Composable
private fun IslandButton(text: String, isMarked: Boolean, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(text = text)
        if (isMarked) {
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(6.dp)
                    .background(MaterialTheme.colorScheme.primary, CircleShape),
            )
        }
    }
}
