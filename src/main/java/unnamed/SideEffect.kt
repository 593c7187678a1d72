/*
 * A store action whose work is an Rx chain: perform gets the scoped selector, the store to dispatch
 * transitions to and the listener for one-shot notifications, and gives the Completable that does
 * the work. The store's ScopeDispatcher runs it and waits for it, as it runs a StateSyncer.
 */
package unnamed

interface SideEffect<LOCAL : ProfileMarker, GLOBAL : ProfileMarker, SCOPE : ProfileMarker, NOTIFY : Action2> :
    StateBase<LOCAL, GLOBAL, SCOPE, NOTIFY> {

    fun perform(
        selector: Selector<out SCOPE>,
        dispatcher: ActionContext<LOCAL, GLOBAL>,
        notificationDispatcher: NotifyListener<NOTIFY>,
    ): Completable
}
