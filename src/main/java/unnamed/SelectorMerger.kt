/*
 * Implements selector combination for subclasses by wrapping the global and local selectors in a
 * CombinedSelector, global first.
 */
package unnamed

abstract class SelectorMerger : StateSyncer<PartnerUiState, PartnerSelection> {
    override fun combineSelectors(
        localSelector: Selector<PartnerUiState>,
        globalSelector: Selector<AppState>
    ): Selector<PartnerSelection> =
        CombinedSelector(globalSelector, localSelector)
}
