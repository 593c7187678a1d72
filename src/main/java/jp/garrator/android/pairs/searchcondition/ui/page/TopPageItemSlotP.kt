/*
 * Renders one lazy-list row by passing the newUserStatus entry of the held SearchConditionItems,
 * plus onSelect, to SearchConditionSwitchComponent; both come from the constructor and nothing
 * else is stored.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionSwitchComponent

internal class TopPageItemSlotP(
  private val items: SearchConditionItems,
  private val onSelect: (SearchOption2) -> Unit,
) {
  @Composable
  fun render(item: LazyItemScope) = with(item) {
    SearchConditionSwitchComponent(items.newUserStatus, onSelect)
  }
}
