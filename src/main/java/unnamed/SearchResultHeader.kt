/*
 * The panel over a list of search results: the result count and the filter and sort buttons, each drawn in the
 * primary colour while its setting differs from the default (the community detail's member search).
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R

@Composable
fun SearchResultHeader(
    resultCountText: String,
    isFilterEnabled: Boolean,
    isSortTypeEnabled: Boolean,
    onFilterClick: () -> Unit,
    onSortClick: () -> Unit,
) {
    Surface(shape = AppTheme.shapes.small, shadowElevation = 4.dp) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = resultCountText, style = AppTheme.typography.bodyMedium)
            TextButton(onClick = onFilterClick) {
                Text(
                    text = stringResource(R.string.search_result_header_filter),
                    color = if (isFilterEnabled) AppTheme.colorScheme.primary else AppTheme.colorScheme.onSurface,
                )
            }
            TextButton(onClick = onSortClick) {
                Text(
                    text = stringResource(R.string.search_normal_sort_button),
                    color = if (isSortTypeEnabled) AppTheme.colorScheme.primary else AppTheme.colorScheme.onSurface,
                )
            }
        }
    }
}
