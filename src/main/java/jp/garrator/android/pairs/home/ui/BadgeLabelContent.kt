/*
 * Draws a tab item's title as one line of theme text, coloured through tabItemColorEntry on the
 * given color holder.
 */
package jp.garrator.android.pairs.home.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.YL
import unnamed.hS3

private class BadgeLabelContent(
    private val listItem: ContentState.Content2.ListItem,
    private val color: hS3<YL>,
) {

    @Composable
    fun BoxScope.drawBadgeLabel() {
        // With softWrap off and maxLines 1, a long title stays on one line and ends in an
        // ellipsis. The 2.dp horizontal padding keeps the text off the box edges.
        Text(
            text = listItem.title,
            style = AppTheme.typography.text.copy(
                color = color.tabItemColorEntry(),
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            modifier = Modifier.padding(horizontal = 2.dp)
        )
    }
}
