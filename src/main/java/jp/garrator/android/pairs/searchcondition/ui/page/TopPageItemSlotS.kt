/*
 * Renders the freeWord entry of the held SearchConditionItems as one lazy-list row through
 * SearchConditionFreeWordComponent, forwarding onSelect unchanged; render reads items.freeWord on
 * each composition rather than caching it at construction.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionFreeWordComponent

internal class TopPageItemSlotS(
  private val items: SearchConditionItems,
  private val onSelect: (SearchOption2) -> Unit,
) {
  @Composable
  fun render(item: LazyItemScope) = with(item) {
    SearchConditionFreeWordComponent(items.freeWord, onSelect)
  }
}
