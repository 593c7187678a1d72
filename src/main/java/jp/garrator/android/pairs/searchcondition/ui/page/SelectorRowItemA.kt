/*
 * Renders one lazy-list row for the distance condition; the instance is itself a composable
 * LazyItemScope function, so a lazy list can take it directly as item content.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.SearchConditionDistance

class SelectorRowItemA(private val conditions: SearchConditionItems, private val onChange: (SearchOption2) -> Unit) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // Changes are reported through onChange; this class holds no state of its own.
        SearchConditionDistance(conditions.distance, onChange)
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        renderItem(item)
    }
}
