/*
 * A base class for PartnerUiState syncers whose combined selector calls the local selector again
 * on each select, rather than keeping a snapshot.
 */
package unnamed

abstract class AbstractSelectorCombiner : StateSyncer<PartnerUiState> {
    // The global selector is ignored; values always come from the local one.
    override fun combineSelectors(
        localSelector: Selector<PartnerUiState>,
        globalSelector: Selector<PartnerUiState>
    ): Selector<PartnerUiState> = object : Selector<PartnerUiState> {
        override fun select(): PartnerUiState = localSelector.select()
    }
}
