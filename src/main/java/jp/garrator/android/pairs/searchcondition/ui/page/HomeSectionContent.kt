/*
 * Wraps items.home and onSelect into a composable LazyItemScope lambda that shows
 * SearchConditionHomeComponent, with no onChange callback.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.LazyItemScope
import unnamed.SearchConditionHomeComponent

/**
 * items.home is read when the returned lambda runs, not when this function is called.
 */
internal fun HomeSectionContent(
    items: SearchConditionItems,
    onSelect: (item: SearchOption2) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    SearchConditionHomeComponent(
        option = items.home,
        onSelect = onSelect,
    )
}
