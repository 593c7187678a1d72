/*
 * Renders one lazy-list row with a range slider bound to conditions.gotLike. The class implements
 * the composable LazyItemScope function type, so an instance serves directly as lazy item content.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionRangeSlider

class SelectorRowItemB(
    private val conditions: SearchConditionItems,
    private val onChange: (SearchOption2) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        SearchConditionRangeSlider(conditions.gotLike, onChange)
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        // The receiver scope arrives as invoke's first argument and is passed on unchanged.
        renderItem(item)
    }
}
