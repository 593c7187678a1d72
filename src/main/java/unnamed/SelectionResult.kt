/*
 * The state of a master selection dialog (MasterSelectionViewModel): the values ticked so far, none at first.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType

data class SelectionResult(val selectedValues: List<MasterSelectionType>) {
    companion object {
        fun initial() = SelectionResult(listOf())
    }
}
