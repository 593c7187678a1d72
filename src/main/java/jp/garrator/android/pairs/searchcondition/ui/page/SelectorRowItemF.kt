/*
 * Draws a lazy-list switch row bound to conditions.responsiveStatus and passes toggles to
 * onChange. Because the class is a composable LazyItemScope function, an instance can be used as
 * lazy item content.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionSwitchComponent

class SelectorRowItemF(
    private val conditions: SearchConditionItems,
    private val onChange: (SearchOption2) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // The switch state comes from conditions at composition time, so this row keeps nothing
        // itself.
        SearchConditionSwitchComponent(conditions.responsiveStatus, onChange)
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        renderItem(item)
    }
}
