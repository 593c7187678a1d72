/*
 * Draws one lazy-list row by passing the height entry of the given SearchConditionItems and the
 * onSelect callback to SearchConditionRangeSlider; TopPageItemSlotY does the same with age.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionRangeSlider

internal class TopPageItemSlotR(
  private val items: SearchConditionItems,
  private val onSelect: (SearchOption2) -> Unit,
) {
  @Composable
  fun render(item: LazyItemScope) = with(item) {
    SearchConditionRangeSlider(items.height, onSelect)
  }
}
