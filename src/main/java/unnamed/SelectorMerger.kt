/*
 * Implements selector combination for subclasses by wrapping the global and local selectors in a
 * CombinedSelector, global first.
 */
package unnamed

abstract class SelectorMerger : StateSyncer<PartnerUiState, AppState, PartnerSelection, GroupTalkEvent> {
    override fun select(
        localSelector: Selector<PartnerUiState>,
        globalSelector: Selector<AppState>
    ): Selector<PartnerSelection> =
        CombinedSelector(globalSelector, localSelector)

    // The ongoing talk's merged actions name their step execute.
    abstract suspend fun execute(
        su: Selector<PartnerSelection>,
        ds: ActionContext<PartnerUiState, AppState>,
        kc: NotifyListener<GroupTalkEvent>
    )

    override suspend fun syncState(
        scopedSelector: Selector<out PartnerSelection>,
        stateStore: StateStore<PartnerUiState, AppState>,
        notifier: Notifier<GroupTalkEvent>
    ) = execute(scopedSelector, stateStore, notifier)
}
