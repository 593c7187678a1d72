/*
 * The global store's logger: logs each action at Logger5's "n" level before and after it is
 * reduced, as ActionLogger does for a local store.
 */
package unnamed

class GlobalActionLogger<LOCAL : ProfileMarker> : StateHandler<LOCAL>() {
    override suspend fun <SCOPE : ProfileMarker> beforeReduce(
        state: ProfileMarker,
        action: LocalTransformer<LOCAL, SCOPE>
    ) {
        Logger5.n("Before: action = $action")
    }

    override suspend fun <SCOPE : ProfileMarker> afterReduce(
        state: ProfileMarker,
        action: LocalTransformer<LOCAL, SCOPE>
    ) {
        Logger5.n("After: action = $action")
    }
}
