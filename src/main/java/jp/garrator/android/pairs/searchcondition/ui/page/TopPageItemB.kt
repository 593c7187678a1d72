/*
 * Renders the items.whenMarry condition as an option picker taken from the shared
 * SearchConditionItems, and routes its two kinds of selection to the callbacks given at
 * construction.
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
 * Swapping onFirst and onSecond would swap which picker choice reaches which handler.
 */
internal class TopPageItemB(
    private val items: SearchConditionItems,
    private val onFirst: (SearchOption2) -> Unit,
    private val onSecond: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {

    /**
     * Function-style entry point that only delegates to renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionOptionPicker(
            searchOption2 = items.whenMarry,
            onSelectFirstOption = onFirst,
            onSelectSecondOption = onSecond
        )
    }
}
