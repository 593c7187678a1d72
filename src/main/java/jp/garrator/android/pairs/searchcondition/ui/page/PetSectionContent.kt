/*
 * Wraps items.pet and onSelect into a composable LazyItemScope lambda that shows
 * SearchConditionPetComponent, with no onChange callback.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.LazyItemScope
import unnamed.SearchConditionPetComponent

/**
 * items.pet is read when the returned lambda runs, not when this function is called.
 */
internal fun PetSectionContent(
    items: SearchConditionItems,
    onSelect: (item: SearchOption2) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    SearchConditionPetComponent(
        option = items.pet,
        onSelect = onSelect,
    )
}
