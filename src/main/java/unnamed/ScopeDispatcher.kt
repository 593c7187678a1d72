/*
 * Forwards sync requests to the transformer or store passed in, but only when that object also
 * implements the matching sync interface; any other object is silently ignored. The target reads
 * its input through the selectors held here and then syncs it through dispatcher. The s parameter
 * is never read.
 */
package unnamed

import kotlinx.coroutines.rx2.await

class ScopeDispatcher<LOCAL : ProfileMarker, GLOBAL : ProfileMarker, NOTIFY : NotificationMarker>(
    localSelector: Selector<LOCAL>,
    globalSelector: Selector<GLOBAL>,
    private val dispatcher: ActionContext2<LOCAL, GLOBAL>,
    private val notificationDispatcher: NotifyListener<NOTIFY>
) : ScopedStateHandler<LOCAL, GLOBAL, NOTIFY>() {

    private val localSelector: Selector<LOCAL> = localSelector
    private val globalSelector: Selector<GLOBAL> = globalSelector

    override suspend fun <SCOPE : ProfileMarker> beforeReduce(
        s: ProfileMarker,
        transformer: LocalTransformer<LOCAL, SCOPE>
    ) {
        if (transformer is ScopedStateSource) {
            transformer.syncState(
                transformer.select(localSelector),
                dispatcher
            )
        }
    }

    override suspend fun <SCOPE : ProfileMarker> onGlobalChange(
        s: ProfileMarker,
        store: ScopedStateStore<LOCAL, GLOBAL, SCOPE, NOTIFY>
    ) {
        // Unlike syncLocal, the store selects from both selectors and also receives
        // notificationDispatcher.
        if (store is StateSyncer) {
            store.syncState(
                store.select(
                    localSelector,
                    globalSelector
                ),
                dispatcher,
                notificationDispatcher
            )
        }
        // A side effect's Rx chain runs the same way, and the store waits for it to complete.
        if (store is SideEffect) {
            store.perform(store.select(localSelector, globalSelector), dispatcher, notificationDispatcher).await()
        }
    }
}
