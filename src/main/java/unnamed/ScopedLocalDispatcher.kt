/*
 * Acts only on transformers that are also a SelectorFactory: it binds one to a scoped selector
 * built from localSelector, plus localDispatcher, then suspends until every returned job
 * completes; any other operation does nothing.
 */
package unnamed

import kotlinx.coroutines.joinAll

class ScopedLocalDispatcher<LOCAL : ProfileMarker>(
    private val localSelector: Selector<out LOCAL>,
    private val localDispatcher: ActionDispatcher<LOCAL>,
) : LocalDispatchStrategy<LOCAL>() {
    override suspend fun <SCOPE : ProfileMarker> beforeReduce(
        outer: ProfileMarker,
        operation: LocalTransformer<LOCAL, SCOPE>
    ) {
        if (operation is SelectorFactory) {
            operation.bindScope(
                scopedSelector = operation.select(localSelector),
                scopedDispatcher = localDispatcher
            ).joinAll()
        }
    }
}
