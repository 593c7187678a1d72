/*
 * Renders the items.gotLike condition as a range slider, handing each chosen SearchOption2 to the
 * single onSelect callback.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.AA1
import unnamed.SearchConditionRangeSlider
import unnamed.ThreeArgFunction

/**
 * All results from the slider reach the caller through onSelect alone.
 */
internal class TopPageItemL(
    private val items: SearchConditionItems,
    private val onSelect: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {
    /**
     * Delegates the function-style invocation to renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionRangeSlider(
            items.gotLike,
            onSelect = onSelect
        )
    }
}
