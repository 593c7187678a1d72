/*
 * Renders one row of a lazy list by handing the lastLogin entry of the constructor's
 * SearchConditionItems, with the caller's onSelect callback, to SearchConditionSingleComponent
 * whenever render is composed.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionSingleComponent

internal class TopPageItemSlotO(
  private val items: SearchConditionItems,
  private val onSelect: (SearchOption2) -> Unit,
) {
  @Composable
  fun render(item: LazyItemScope) = with(item) {
    SearchConditionSingleComponent(items.lastLogin, onSelect)
  }
}
