/*
 * Holds ready-made composable lambdas for the search-condition preset UI: an empty placeholder, a
 * preset list, one saved condition and a "more items" icon. Because they are vals in an object,
 * each lambda is created once and can be passed to any slot that expects a no-argument composable.
 */
package unnamed

import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.searchcondition.ui.component.SearchConditionPresets
import jp.garrator.android.pairs.searchcondition.ui.component.showPresetPlaceholder
import jp.garrator.android.pairs.searchcondition.ui.component.showSavedCondition
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionPresetUiModel
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

object SearchConditionPresetComposables {
    val presetEmptyLambda: @Composable () -> Unit = { showPresetPlaceholder() }

    /**
     * Every callback here is an empty lambda, so selecting, editing, adding or deleting a preset
     * changes nothing; the list only renders.
     */
    val presetSampleLambda: @Composable () -> Unit = {
        SearchConditionPresetUiModel.SuggestedCondition.SearchConditionPresets(
            modifier = Modifier.fillMaxWidth(),
            onPresetSelected = {},
            onPresetEdited = {},
            onPresetAdded = {},
            onPresetDeleted = {}
        )
    }

    /**
     * Passes a fixed savedId of 0L and a fixed name, so it always shows the same entry rather than
     * stored data.
     */
    val presetComponentLambda: @Composable () -> Unit = {
        showSavedCondition(
            SearchConditionPresetUiModel.ConditionSource.Saved(
                savedId = 0L,
                name = "居住地重視",
            )
        )
    }

    /**
     * The content description is fixed text that screen readers announce for this icon.
     */
    val moreItemsIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(IconResources.ic_more),
            contentDescription = "More items for preset"
        )
    }
}
