/*
 * Renders one lazy-list row by giving SearchConditionSwitchComponent the commitMembershipStatus
 * entry of the held SearchConditionItems plus onSelect; TopPageItemSlotP and TopPageItemSlotV use
 * the same component with other entries.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionSwitchComponent

internal class TopPageItemSlotT(
  private val items: SearchConditionItems,
  private val onSelect: (SearchOption2) -> Unit,
) {
  @Composable
  fun render(item: LazyItemScope) = with(item) {
    SearchConditionSwitchComponent(items.commitMembershipStatus, onSelect)
  }
}
