/*
 * Renders the items.subPhotoStatus condition as a switch component drawn from the shared
 * SearchConditionItems, reporting each change through onSelect.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.AA1
import unnamed.SearchConditionSwitchComponent
import unnamed.ThreeArgFunction

/**
 * The switch calls onSelect for every change, and that callback is the item's only output.
 */
internal class TopPageItemN(
    private val items: SearchConditionItems,
    private val onSelect: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {
    /**
     * Function-style entry that delegates to renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionSwitchComponent(
            items.subPhotoStatus,
            onSelect = onSelect
        )
    }
}
