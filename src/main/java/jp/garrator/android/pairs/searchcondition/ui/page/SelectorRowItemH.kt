/*
 * Draws a lazy-list switch row for conditions.realMindMatchStatus and reports toggles through
 * onChange. The class is a composable LazyItemScope function, so an instance can serve directly as
 * item content.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionSwitchComponent

class SelectorRowItemH(
    private val conditions: SearchConditionItems,
    private val onChange: (SearchOption2) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        SearchConditionSwitchComponent(conditions.realMindMatchStatus, onChange)
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        // The lazy list calls invoke with the item scope, and invoke forwards it unchanged to
        // renderItem.
        renderItem(item)
    }
}
