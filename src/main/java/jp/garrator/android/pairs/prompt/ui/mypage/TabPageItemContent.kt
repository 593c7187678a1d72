/*
 * Renders one grid item as a PromptItem built from its answer, with a minimum height and full
 * width.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageUiState.Item

/** TabPage のグリッドに並ぶ各アイテム */
private class TabPageItemContent(
    private val onItemClick: (Item) -> Unit,
    private val onFeelingSelect: (Long, String?) -> Unit,
) {
    @Composable fun renderItem(item: Item) {
        val title = item.answer.text
        val image = item.answer.image
        val feelingType = item.answer.feelingType
        // The liked state is taken from isReviewing.
        val isLiked = item.isReviewing
        // Items with an empty subtitle get a null onClick, and other items pass themselves on
        // click. Feeling selection sends the answer id and the current feeling type's rawValue, or
        // null if no feeling type is set.
        PromptItem(
            image = image,
            isLiked = isLiked,
            feelingType = feelingType,
            title = title,
            content = item.subtitle,
            modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = PromptProperties.promptItemMinHeight),
            onClick = if (item.subtitle.isEmpty()) null else { -> onItemClick(item) },
            onFeelingSelect = { onFeelingSelect(item.answer.id, item.answer.feelingType?.rawValue) },
        )
    }
}
