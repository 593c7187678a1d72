/*
 * Shows the items.sociability condition as an option picker, fed from the shared
 * SearchConditionItems, with both selection handlers passed through untouched.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.AA1
import unnamed.SearchConditionOptionPicker
import unnamed.ThreeArgFunction

/**
 * onFirst and onSecond become the picker's first-option and second-option handlers, in that order.
 */
internal class TopPageItemA(
    private val items: SearchConditionItems,
    private val onFirst: (SearchOption2) -> Unit,
    private val onSecond: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {

    /**
     * Calling the object as a function hands all three arguments on to renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionOptionPicker(
            searchOption2 = items.sociability,
            onSelectFirstOption = onFirst,
            onSelectSecondOption = onSecond
        )
    }
}
