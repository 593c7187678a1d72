/*
 * A store middleware: StoreType.dispatch calls beforeReduce with the state before the action is
 * reduced and afterReduce with the state after. Both hooks do nothing by default. StateHandler,
 * ScopedStateBase, DispatchScopeBase and LocalDispatchStrategy are the names the stores and
 * middlewares give it.
 */
package unnamed

abstract class StoreMiddleware<LOCAL : ProfileMarker> {
    open suspend fun <SCOPE : ProfileMarker> beforeReduce(state: ProfileMarker, action: LocalTransformer<LOCAL, SCOPE>) {
    }

    open suspend fun <SCOPE : ProfileMarker> afterReduce(state: ProfileMarker, action: LocalTransformer<LOCAL, SCOPE>) {
    }
}

typealias StateHandler<LOCAL> = StoreMiddleware<LOCAL>

typealias ScopedStateBase<LOCAL> = StoreMiddleware<LOCAL>

typealias DispatchScopeBase<LOCAL> = StoreMiddleware<LOCAL>

typealias LocalDispatchStrategy<LOCAL> = StoreMiddleware<LOCAL>
