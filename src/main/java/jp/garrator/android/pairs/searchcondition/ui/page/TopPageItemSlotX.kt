/*
 * Renders one lazy-list row by passing the identityVerificationStatus entry of the held
 * SearchConditionItems and onSelect to SearchConditionSwitchComponent; the entry is read anew each
 * time render is composed.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionDoubleSelectComponent

internal class TopPageItemSlotX(
  private val items: SearchConditionItems,
  private val onSelectLeft: (SearchOption2) -> Unit,
  private val onSelectRight: (SearchOption2) -> Unit,
) {
  @Composable
  fun render(item: LazyItemScope) = with(item) {
    SearchConditionDoubleSelectComponent(items.bodyBuild, onSelectLeft, onSelectRight)
  }
}
