/*
 * Dispatches only to transformers that are also a ScopedStateSource. The source selects its state
 * with the local selector and then syncs that state through the local dispatcher. Every other
 * transformer is ignored.
 */
package unnamed

class LocalDispatchScope<LOCAL : ProfileMarker>(
    private val localSelector: Selector<LOCAL>,
    private val localDispatcher: ActionDispatcher<LOCAL>
) : DispatchScopeBase<LOCAL>() {
    override suspend fun <SCOPE : ProfileMarker> beforeReduce(
        scope: ProfileMarker,
        transformer: LocalTransformer<LOCAL, SCOPE>
    ) {
        if (transformer is ScopedStateSource<*, *>) {
            val source = transformer as ScopedStateSource<LOCAL, SCOPE>
            val scopedScreenState = source.select(localSelector)
            source.syncState(scopedScreenState, localDispatcher)
        }
    }
}
