/*
 * One card of the prompt my-page grid: the theme's title and, for an answered theme, the user's
 * answer. Tapping a theme not yet answered asks to write an answer to it (its id and title);
 * tapping an answer hands the item on, which opens its delete dialog (or, under review, the
 * reviewing dialog).
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.AppTheme

@Composable
internal fun PromptMyPageItem(
    item: PromptMyPageUiState.Item,
    onClickItemCreate: (promptId: Long, promptTitle: String) -> Unit,
    onClickDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                if (item.answerId == null) {
                    onClickItemCreate(item.themeResource.themeId, item.themeResource.title)
                } else {
                    onClickDelete()
                }
            },
        shape = RoundedCornerShape(8.dp),
        color = AppTheme.colors.secondaryBackgroundColor,
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(text = item.themeResource.title, style = AppTheme.typography.titleMedium)
            if (item.answer.isNotEmpty()) {
                Text(text = item.answer, style = AppTheme.typography.bodyMedium)
            }
        }
    }
}
