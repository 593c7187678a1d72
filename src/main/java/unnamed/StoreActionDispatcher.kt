/*
 * ActionDispatcher: what takes an action for a store's state. A store is one; an action creator
 * that syncs its scope gets one to dispatch its results.
 */
package unnamed

interface ActionDispatcher<LOCAL : ProfileMarker> {
    fun <SCOPE : ProfileMarker> dispatch(action: LocalTransformer<LOCAL, SCOPE>)
}
