/*
 * Reduces a master selection dialog's state (MasterSelectionViewModel) by its actions: the refreshed values replace
 * the ticked ones.
 */
package unnamed

class SelectionReducer {
    fun reduce(state: SelectionResult, action: RefreshAction): SelectionResult = when (action) {
        is RefreshAction.RefreshSelectedValues -> state.copy(selectedValues = action.selectedValues)
    }
}
