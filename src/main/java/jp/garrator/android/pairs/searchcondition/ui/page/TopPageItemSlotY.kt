/*
 * Renders one lazy-list row by handing the bodyBuild entry of the held SearchConditionItems to
 * SearchConditionDoubleSelectComponent with two callbacks, onSelectLeft then onSelectRight; the
 * component tells them apart only by position.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionRangeSlider

internal class TopPageItemSlotY(
  private val items: SearchConditionItems,
  private val onSelect: (SearchOption2) -> Unit,
) {
  @Composable
  fun render(item: LazyItemScope) = with(item) {
    SearchConditionRangeSlider(items.age, onSelect)
  }
}
