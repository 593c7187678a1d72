/*
 * Wraps a SuggestedCondition and four preset callbacks into a composable LazyItemScope lambda that
 * shows SearchConditionPresets, passing each argument on unchanged.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.SuggestedCondition
import jp.garrator.android.pairs.searchcondition.ui.component.SearchConditionPresets
import unnamed.LazyItemScope

/**
 * Three callbacks receive a ConditionSource.Saved item, while onIgnoreLastTime takes none. The
 * lambda captures suggestedCondition by reference and passes it as target.
 */
internal fun PresetSectionContent(
    suggestedCondition: SuggestedCondition,
    onSavedTap: (item: SuggestedCondition.ConditionSource.Saved) -> Unit,
    onSavedDelete: (item: SuggestedCondition.ConditionSource.Saved) -> Unit,
    onIgnoreLastTime: () -> Unit,
    onDefaultDelete: (item: SuggestedCondition.ConditionSource.Saved) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    SearchConditionPresets(
        target = suggestedCondition,
        onSavedTap = onSavedTap,
        onSavedDelete = onSavedDelete,
        onIgnoreLastTime = onIgnoreLastTime,
        onDefaultDelete = onDefaultDelete,
    )
}
