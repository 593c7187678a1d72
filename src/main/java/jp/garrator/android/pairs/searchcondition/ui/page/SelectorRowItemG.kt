/*
 * Renders a free-word entry row in a lazy list from conditions.freeWord and reports edits through
 * onChange. Implementing the composable LazyItemScope function type lets the instance be passed
 * directly as item content.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionFreeWordComponent

class SelectorRowItemG(
    private val conditions: SearchConditionItems,
    private val onChange: (SearchOption2) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        SearchConditionFreeWordComponent(conditions.freeWord, onChange)
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        // invoke is the entry point the lazy list calls, and it delegates all drawing to
        // renderItem.
        renderItem(item)
    }
}
