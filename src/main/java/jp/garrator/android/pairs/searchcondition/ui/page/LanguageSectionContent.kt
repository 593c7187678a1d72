/*
 * Wraps items.language and onSelect into a composable LazyItemScope lambda that shows
 * SearchConditionLanguageComponent, with no onChange callback.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionItems
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import unnamed.LazyItemScope
import unnamed.SearchConditionLanguageComponent

/**
 * items.language is read when the returned lambda runs, not when this function is called.
 */
internal fun LanguageSectionContent(
    items: SearchConditionItems,
    onSelect: (item: SearchOption2) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    SearchConditionLanguageComponent(
        option = items.language,
        onSelect = onSelect,
    )
}
