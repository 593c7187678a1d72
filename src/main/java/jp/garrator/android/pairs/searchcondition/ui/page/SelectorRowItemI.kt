/*
 * Shows a switch for conditions.growingRapidlyStatus as one lazy-list row and passes toggles to
 * onChange. Implementing the composable LazyItemScope function type makes an instance usable as
 * lazy item content.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionSwitchComponent

class SelectorRowItemI(
    private val conditions: SearchConditionItems,
    private val onChange: (SearchOption2) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // The value is read from conditions on each composition rather than stored by this class.
        SearchConditionSwitchComponent(conditions.growingRapidlyStatus, onChange)
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        renderItem(item)
    }
}
