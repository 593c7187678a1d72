/*
 * Renders one lazy-list row by passing the age entry of the held SearchConditionItems and onSelect
 * to SearchConditionRangeSlider, the same component TopPageItemSlotR uses for height.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionDoubleSelectComponent

internal class TopPageItemSlotZ(
  private val items: SearchConditionItems,
  private val onSelectLeft: (SearchOption2) -> Unit,
  private val onSelectRight: (SearchOption2) -> Unit,
) {
  @Composable
  fun render(item: LazyItemScope) = with(item) {
    SearchConditionDoubleSelectComponent(items.job, onSelectLeft, onSelectRight)
  }
}
