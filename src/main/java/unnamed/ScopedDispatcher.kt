/*
 * The local store's counterpart of ScopedLocalDispatcher: acts only on actions that are also a
 * SelectorFactory, binding one to the scope it selects from the local selector and to the store's
 * dispatcher, then suspends until every returned job completes.
 */
package unnamed

import kotlinx.coroutines.joinAll

class ScopedDispatcher<LOCAL : ProfileMarker, GLOBAL : ProfileMarker, NOTIFY : NotificationMarker>(
    private val localSelector: Selector<LOCAL>,
    globalSelector: Selector<GLOBAL>,
    private val dispatcher: ActionContext2<LOCAL, GLOBAL>,
    notificationDispatcher: NotifyListener<NOTIFY>
) : ScopedStateHandler<LOCAL, GLOBAL, NOTIFY>() {
    override suspend fun <SCOPE : ProfileMarker> beforeReduce(
        state: ProfileMarker,
        action: LocalTransformer<LOCAL, SCOPE>
    ) {
        if (action is SelectorFactory) {
            action.bindScope(action.select(localSelector), dispatcher).joinAll()
        }
    }
}
