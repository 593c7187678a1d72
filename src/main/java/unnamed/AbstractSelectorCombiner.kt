/*
 * A base class for PartnerUiState syncers whose combined selector calls the local selector again
 * on each select, rather than keeping a snapshot.
 */
package unnamed

abstract class AbstractSelectorCombiner : StateSyncer<PartnerUiState, AppState, PartnerUiState, GroupTalkEvent> {
    // The global selector is ignored; values always come from the local one.
    override fun select(
        localSelector: Selector<PartnerUiState>,
        globalSelector: Selector<AppState>
    ): Selector<PartnerUiState> = object : Selector<PartnerUiState> {
        override fun select(): PartnerUiState = localSelector.select()
    }

    // The ongoing talk's actions name their step execute.
    abstract suspend fun execute(
        su: Selector<PartnerUiState>,
        ds: ActionContext<PartnerUiState, AppState>,
        kc: NotifyListener<GroupTalkEvent>
    )

    override suspend fun syncState(
        scopedSelector: Selector<out PartnerUiState>,
        stateStore: StateStore<PartnerUiState, AppState>,
        notifier: Notifier<GroupTalkEvent>
    ) = execute(scopedSelector, stateStore, notifier)
}
