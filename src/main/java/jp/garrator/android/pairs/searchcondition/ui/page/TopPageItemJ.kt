/*
 * Displays the items.lastLogin condition with a single-choice component, so each selection arrives
 * as one SearchOption2 passed to onSelect.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.AA1
import unnamed.SearchConditionSingleComponent
import unnamed.ThreeArgFunction

/**
 * Only the single-choice component in renderItem calls onSelect.
 */
internal class TopPageItemJ(
    private val items: SearchConditionItems,
    private val onSelect: (SearchOption2) -> Unit,
) : ThreeArgFunction<AA1, Composer, Int> {
    /**
     * Function-call form that just delegates to renderItem.
     */
    @Composable
    override fun invoke(p1: AA1, p2: Composer, p3: Int) = renderItem(p1, p2, p3)

    @Composable
    fun renderItem(item: AA1, composer: Composer, changed: Int) {
        SearchConditionSingleComponent(
            items.lastLogin,
            onSelect = onSelect
        )
    }
}
