/*
 * Draws a lazy-list switch row bound to conditions.growingRapidlyStatus and passes toggles to
 * onChange. The class is a composable LazyItemScope function, so an instance can be handed to a
 * lazy list as item content.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionSwitchComponent

class SelectorRowItemE(
    private val conditions: SearchConditionItems,
    private val onChange: (SearchOption2) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        SearchConditionSwitchComponent(conditions.growingRapidlyStatus, onChange)
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        // invoke takes the item scope as its first argument, as the extension function type
        // requires.
        renderItem(item)
    }
}
