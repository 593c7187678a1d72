/*
 * Logs the action at the debug-style "n" level of Logger5 before and after each action runs,
 * without inspecting or changing the state it receives.
 */
package unnamed

class ActionLogger<LOCAL : ProfileMarker, GLOBAL: ProfileMarker, NOTIFY: Action2> :
    ScopedStateHandler<LOCAL, GLOBAL, NOTIFY>() {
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
