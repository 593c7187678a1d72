/*
 * Draws a switch row for conditions.realMindMatchStatus inside a lazy list and reports toggles
 * through onChange. Implementing the composable LazyItemScope function type lets the instance
 * stand in for an item lambda.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionSwitchComponent

class SelectorRowItemD(
    private val conditions: SearchConditionItems,
    private val onChange: (SearchOption2) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        SearchConditionSwitchComponent(conditions.realMindMatchStatus, onChange)
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        // The lazy list calls invoke, which forwards to renderItem so both entry points draw the
        // same switch.
        renderItem(item)
    }
}
