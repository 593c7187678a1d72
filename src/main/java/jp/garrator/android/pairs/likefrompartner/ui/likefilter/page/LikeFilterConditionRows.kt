/*
 * The like-filter top page's plain rows, written from LikeFilterConditionTopPage: the list's header
 * (the filter's title) and the divider between groups of conditions.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter.page

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.R

@Composable
internal fun LikeFilterConditionHeader(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.like_filter_title),
        modifier = modifier.padding(horizontal = 24.dp, vertical = 8.dp),
        style = AppTheme.typography.labelLarge,
        color = AppTheme.colors.text,
    )
}

@Composable
internal fun LikeFilterConditionDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier.padding(horizontal = 24.dp))
}
