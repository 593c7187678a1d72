/*
 * Builds a PartnerSelection on each select call by reading both selectors fresh, pairing the UI
 * state with the app's current logged-in value.
 */
package unnamed

class CombinedSelector(
    private val appSelector: Selector<AppState>,
    private val uiSelector: Selector<PartnerUiState>
) : Selector<PartnerSelection> {
    override fun select(): PartnerSelection {
        val loggedInState = appSelector.select().loggedInState
        val ui = uiSelector.select()
        return PartnerSelection(
            uiState = ui,
            loggedInState = loggedInState
        )
    }
}
