/*
 * An action of a local store that reads its scope from the local and global selectors
 * (StateSyncer builds on it). Reducing it leaves the state as it is: Defaults.delegateState hands
 * the state back. StateStore and Notifier are the names StateSyncer gives the store's
 * ActionContext and NotifyListener.
 */
package unnamed

interface StateBase<LOCAL : ProfileMarker, GLOBAL : ProfileMarker, SCOPE : ProfileMarker, NOTIFY : Action2> :
    ScopedStateStore<LOCAL, GLOBAL, SCOPE, NOTIFY> {
    // Unless an action picks its scope, it reads the local state (its SCOPE is LOCAL).
    @Suppress("UNCHECKED_CAST")
    fun select(localSelector: Selector<LOCAL>, globalSelector: Selector<GLOBAL>): Selector<out SCOPE> =
        localSelector as Selector<out SCOPE>

    override fun transform(local: LOCAL): LOCAL = Defaults.delegateState(this, local)

    object Defaults {
        fun <LOCAL : ProfileMarker> delegateState(`this`: StateBase<LOCAL, *, *, *>, state: LOCAL): LOCAL = state
    }
}

typealias StateStore<LOCAL, GLOBAL> = ActionContext<LOCAL, GLOBAL>

typealias Notifier<NOTIFY> = NotifyListener<NOTIFY>
