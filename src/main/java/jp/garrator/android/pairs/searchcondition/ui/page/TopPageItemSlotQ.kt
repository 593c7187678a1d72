/*
 * Renders one lazy-list row: the commonCommunity entry of the constructor's SearchConditionItems
 * goes to SearchConditionCommonCommunityComponent together with onSelect, and the class keeps no
 * state beyond those two references.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionCommonCommunityComponent

internal class TopPageItemSlotQ(
  private val items: SearchConditionItems,
  private val onSelect: (SearchOption2) -> Unit,
) {
  @Composable
  fun render(item: LazyItemScope) = with(item) {
    SearchConditionCommonCommunityComponent(items.commonCommunity, onSelect)
  }
}
