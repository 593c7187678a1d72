/*
 * What an action creator may do to its screen's store while it runs: dispatch actions that
 * reduce the local state (dispatch) or the app-wide state (dispatchGlobal). A local store is its
 * own ActionContext; ActionContext2 is the name the middlewares give it.
 */
package unnamed

interface ActionContext<LOCAL : ProfileMarker, GLOBAL : ProfileMarker> : ActionDispatcher<LOCAL> {
    /** Reduces the app-wide state (the store's global store) with the action. */
    fun <SCOPE : ProfileMarker> dispatchGlobal(action: LocalTransformer<GLOBAL, SCOPE>)
}

typealias ActionContext2<LOCAL, GLOBAL> = ActionContext<LOCAL, GLOBAL>
