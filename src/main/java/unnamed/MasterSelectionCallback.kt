/*
 * Lets a caller mark a selection type as selected or unselected.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType

interface MasterSelectionCallback {
    fun applySelection(selectionType: MasterSelectionType, selected: Boolean)
}
