/*
 * Gives GroupTalkState syncers a select that returns a wrapper reading state from the local
 * selector.
 */
package unnamed

abstract class ScopedSelectorAdapter : StateSyncer<GroupTalkState> {
    // Only the local selector is used; the global one is ignored.
    override fun select(
        localSelector: Selector<GroupTalkState>,
        globalSelector: Selector<GroupTalkState>
    ): Selector<GroupTalkState> {
        return LocalSelector(localSelector)
    }

    /**
     * Adapts a Selector of any GroupTalkState subtype to Selector<GroupTalkState> by forwarding
     * get.
     */
    private class LocalSelector(
        private val localSelector: Selector<out GroupTalkState>
    ) : Selector<GroupTalkState> {
        override fun get(): GroupTalkState {
            return localSelector.get()
        }
    }
}
