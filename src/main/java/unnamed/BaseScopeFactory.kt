/*
 * An action that works on a part (scope) of a store's state: select picks the scope from the
 * store's local selector. It leaves the state as it is when reduced; its work is done by the
 * store's middlewares. ScopeFactory2 is another name for it; ScopeBinding is the jobs that binding
 * a scope starts.
 */
package unnamed

import kotlinx.coroutines.Job

interface BaseScopeFactory<LOCAL : ProfileMarker, SCOPE : ProfileMarker> : LocalTransformer<LOCAL, SCOPE> {
    fun select(localSelector: Selector<LOCAL>): Selector<out SCOPE>

    override fun transform(local: LOCAL): LOCAL = local
}

typealias ScopeFactory2<LOCAL, SCOPE> = BaseScopeFactory<LOCAL, SCOPE>

typealias ScopeBinding = List<Job>
