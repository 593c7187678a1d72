/*
 * Renders the items.residence condition through a simple selector rather than a picker, so a
 * single onSelect callback handles every selection.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.AA1
import unnamed.SearchConditionSimpleSelector
import unnamed.ThreeArgFunction

/**
 * Unlike the picker-based items, this one takes a single onSelect callback instead of an onFirst
 * and onSecond pair.
 */
internal class TopPageItemG(
    private val items: SearchConditionItems,
    private val onSelect: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {

    /**
     * Delegates the function call to renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionSimpleSelector(
            searchOption = items.residence,
            onSelect = onSelect
        )
    }
}
