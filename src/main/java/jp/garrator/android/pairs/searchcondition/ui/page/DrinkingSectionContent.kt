/*
 * Wraps items.drinking and the onSelect and onChange callbacks into a composable LazyItemScope
 * lambda that shows SearchConditionSelectionComponent.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.LazyItemScope
import unnamed.SearchConditionSelectionComponent

/**
 * Nothing renders here, and items.drinking is read each time the returned lambda runs.
 */
internal fun DrinkingSectionContent(
    items: SearchConditionItems,
    onSelect: (item: SearchOption2) -> Unit,
    onChange: (item: SearchOption2) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    SearchConditionSelectionComponent(
        option = items.drinking,
        onSelect = onSelect,
        onChange = onChange
    )
}
