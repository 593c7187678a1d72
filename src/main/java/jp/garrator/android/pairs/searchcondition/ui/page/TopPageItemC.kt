/*
 * Draws the items.housework condition as an option picker sourced from the shared
 * SearchConditionItems, forwarding first-option and second-option selections to separate
 * callbacks.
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
 * Only the picker ever calls onFirst and onSecond, once it has been built in renderItem.
 */
internal class TopPageItemC(
    private val items: SearchConditionItems,
    private val onFirst: (SearchOption2) -> Unit,
    private val onSecond: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {

    /**
     * Invoking the object as a function delegates directly to renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionOptionPicker(
            searchOption2 = items.housework,
            onSelectFirstOption = onFirst,
            onSelectSecondOption = onSecond
        )
    }
}
