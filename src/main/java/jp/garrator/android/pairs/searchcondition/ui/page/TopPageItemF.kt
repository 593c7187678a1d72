/*
 * Shows the items.costOfDate condition as an option picker fed from the shared
 * SearchConditionItems, with its first-option and second-option selections reported through the
 * two constructor callbacks.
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
 * Each callback receives a SearchOption2 whenever the picker reports its matching choice.
 */
internal class TopPageItemF(
    private val items: SearchConditionItems,
    private val onFirst: (SearchOption2) -> Unit,
    private val onSecond: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {

    /**
     * Calling the object as a function simply runs renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionOptionPicker(
            searchOption2 = items.costOfDate,
            onSelectFirstOption = onFirst,
            onSelectSecondOption = onSecond
        )
    }
}
