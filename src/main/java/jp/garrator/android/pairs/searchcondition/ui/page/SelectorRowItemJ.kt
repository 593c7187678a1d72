/*
 * Shows a switch for conditions.responsiveStatus as one lazy-list row and passes toggles to
 * onChange. Implementing the composable LazyItemScope function type makes an instance usable as
 * lazy item content.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionSwitchComponent

class SelectorRowItemJ(
    private val conditions: SearchConditionItems,
    private val onChange: (SearchOption2) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        SearchConditionSwitchComponent(conditions.responsiveStatus, onChange)
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        // invoke takes the receiver scope as its first argument and delegates all drawing to
        // renderItem.
        renderItem(item)
    }
}
