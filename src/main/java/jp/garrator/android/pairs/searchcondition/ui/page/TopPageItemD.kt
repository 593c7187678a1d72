/*
 * Presents the items.wantChild condition as an option picker backed by the shared
 * SearchConditionItems, sending each of the two selection kinds to its own callback.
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
 * onFirst serves the picker's first option and onSecond its second, with each receiving a
 * SearchOption2.
 */
internal class TopPageItemD(
    private val items: SearchConditionItems,
    private val onFirst: (SearchOption2) -> Unit,
    private val onSecond: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {

    /**
     * Callers use the object as a function, and every call goes through renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionOptionPicker(
            searchOption2 = items.wantChild,
            onSelectFirstOption = onFirst,
            onSelectSecondOption = onSecond
        )
    }
}
