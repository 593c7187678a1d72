/*
 * Shows the items.introductionStatus condition as a switch component backed by the shared
 * SearchConditionItems, with every change routed to onSelect.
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
 * onSelect is passed to the switch by name, while introductionStatus goes in positionally.
 */
internal class TopPageItemM(
    private val items: SearchConditionItems,
    private val onSelect: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {
    /**
     * Calling the object as a function only forwards its arguments to renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionSwitchComponent(
            items.introductionStatus,
            onSelect = onSelect
        )
    }
}
