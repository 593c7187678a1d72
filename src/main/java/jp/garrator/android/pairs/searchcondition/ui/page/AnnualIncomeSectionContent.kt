/*
 * Wraps items.annualIncome and onSelect into a composable LazyItemScope lambda that shows
 * SearchConditionRangeSlider.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.LazyItemScope
import unnamed.SearchConditionRangeSlider

/**
 * Unlike the selection sections, no onChange callback is passed, and the option is read when the
 * lambda runs.
 */
internal fun AnnualIncomeSectionContent(
    items: SearchConditionItems,
    onSelect: (item: SearchOption2) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    SearchConditionRangeSlider(
        option = items.annualIncome,
        onSelect = onSelect,
    )
}
