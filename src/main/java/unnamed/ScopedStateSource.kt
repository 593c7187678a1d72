/*
 * A ScopeFactory2 that also suspends to sync selected scope state.
 */
package unnamed

interface ScopedStateSource<LOCAL : ProfileMarker, SCOPE : ProfileMarker> : ScopeFactory2<LOCAL, SCOPE> {
    suspend fun syncState(selector: Selector<out SCOPE>, dispatcher: ActionDispatcher<LOCAL>)
}
