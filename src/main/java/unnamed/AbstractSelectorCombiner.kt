/*
 * A base class for PartnerUiState syncers whose combined selector calls the local selector again
 * on each select, rather than keeping a snapshot.
 */
package unnamed

abstract class AbstractSelectorCombiner : StateSyncer<PartnerUiState, AppState, PartnerUiState, Action2> {
    // The global selector is ignored; values always come from the local one.
    override fun select(
        localSelector: Selector<PartnerUiState>,
        globalSelector: Selector<AppState>
    ): Selector<PartnerUiState> = object : Selector<PartnerUiState> {
        override fun select(): PartnerUiState = localSelector.select()
    }
}
