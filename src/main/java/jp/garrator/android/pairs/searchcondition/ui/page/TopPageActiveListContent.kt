/*
 * Renders the sixteenPersonalityType section of the given items as a list item. The selection and
 * reset callbacks go straight through, and the class holds no state of its own.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.ListItemScope
import unnamed.SearchConditionSection

class TopPageActiveListContent(
    private val items: SearchConditionItems,
    private val onSelect: (SearchOption2) -> Unit,
    private val onReset: (SearchOption2) -> Unit
) {

    @Composable
    fun ListItemScope.drawItem() {
        SearchConditionSection(
            items.sixteenPersonalityType,
            onSelect = onSelect,
            onReset = onReset,
        )
    }
}
