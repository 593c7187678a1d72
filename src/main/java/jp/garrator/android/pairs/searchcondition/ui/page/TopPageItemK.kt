/*
 * Shows the items.newUserStatus condition as a switch component taken from the shared
 * SearchConditionItems, and forwards each change to onSelect.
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
 * The switch gets newUserStatus as a positional argument and onSelect by name.
 */
internal class TopPageItemK(
    private val items: SearchConditionItems,
    private val onSelect: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {
    /**
     * The function call passes straight through to renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionSwitchComponent(
            items.newUserStatus,
            onSelect = onSelect
        )
    }
}
