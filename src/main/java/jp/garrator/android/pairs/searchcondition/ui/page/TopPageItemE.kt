/*
 * Displays the items.howToMeet condition with an option picker drawn from the shared
 * SearchConditionItems, and passes both of its selection handlers along unchanged.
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
 * onFirst is wired to the picker's first-option selection and onSecond to its second.
 */
internal class TopPageItemE(
    private val items: SearchConditionItems,
    private val onFirst: (SearchOption2) -> Unit,
    private val onSecond: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {

    /**
     * The function-call form exists only to forward its three arguments to renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionOptionPicker(
            searchOption2 = items.howToMeet,
            onSelectFirstOption = onFirst,
            onSelectSecondOption = onSecond
        )
    }
}
