/*
 * What an action creator may do to its screen's store while it runs: dispatch actions that
 * reduce the local state. A local store is its own ActionContext; ActionContext2 is the name the
 * middlewares give it.
 */
package unnamed

interface ActionContext<LOCAL : ProfileMarker, GLOBAL : ProfileMarker> : ActionDispatcher<LOCAL>

typealias ActionContext2<LOCAL, GLOBAL> = ActionContext<LOCAL, GLOBAL>
