/*
 * Gives GroupTalkState syncers a select that returns a wrapper reading state from the local
 * selector.
 */
package unnamed

abstract class ScopedSelectorAdapter : StateSyncer<GroupTalkState, AppState, GroupTalkState, GroupTalkEffect> {
    // Only the local selector is used; the global one is ignored.
    override fun select(
        localSelector: Selector<GroupTalkState>,
        globalSelector: Selector<AppState>
    ): Selector<GroupTalkState> {
        return LocalSelector(localSelector)
    }

    // The group talk's actions name their step execute.
    abstract suspend fun execute(
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEffect>
    )

    override suspend fun syncState(
        scopedSelector: Selector<out GroupTalkState>,
        stateStore: StateStore<GroupTalkState, AppState>,
        notifier: Notifier<GroupTalkEffect>
    ) = execute(scopedSelector, stateStore, notifier)

    /**
     * Adapts a Selector of any GroupTalkState subtype to Selector<GroupTalkState> by forwarding
     * its current state.
     */
    private class LocalSelector(
        private val localSelector: Selector<out GroupTalkState>
    ) : Selector<GroupTalkState> {
        override val currentState: GroupTalkState get() {
            return localSelector.current()
        }
    }
}
