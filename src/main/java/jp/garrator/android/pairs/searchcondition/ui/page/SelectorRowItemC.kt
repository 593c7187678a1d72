/*
 * Shows the commonCommunity condition as one lazy-list row and sends edits out through onChange.
 * Being a composable LazyItemScope function, the instance can go wherever a lazy list expects item
 * content.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionCommonCommunity

class SelectorRowItemC(
    private val conditions: SearchConditionItems,
    private val onChange: (SearchOption2) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // The value is read from conditions each time this composes, not copied at construction.
        SearchConditionCommonCommunity(conditions.commonCommunity, onChange)
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        renderItem(item)
    }
}
