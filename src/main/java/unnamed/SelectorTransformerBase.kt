/*
 * An action that works on a scope of a store's local state: the store's ScopeDispatcher hands it
 * the selected scope and the store's dispatcher (syncState), which it passes to execute. The
 * scope is the local state itself (SelectorWrapper reads it through), and reducing the action
 * leaves the state as it is.
 */
package unnamed

abstract class SelectorTransformerBase<LOCAL : ProfileMarker, SCOPE : ProfileMarker> : ScopedStateSource<LOCAL, SCOPE> {

    abstract suspend fun execute(selector: Selector<SCOPE>, dispatcher: ActionDispatcher<LOCAL>)

    override suspend fun syncState(selector: Selector<out SCOPE>, dispatcher: ActionDispatcher<LOCAL>) =
        execute(selector, dispatcher)

    /**
     * Wraps the given selector so that it yields the scope.
     */
    @Suppress("UNCHECKED_CAST")
    override fun select(localSelector: Selector<LOCAL>): Selector<out SCOPE> =
        SelectorWrapper(localSelector as Selector<SCOPE>)

    /**
     * Uses the interface's default transformation.
     */
    override fun transform(local: LOCAL): LOCAL = super.transform(local)

    class SelectorWrapper<SCOPE>(
        private val selector: Selector<out SCOPE>
    ) : Selector<SCOPE> {
        // Every call forwards to the wrapped selector, so nothing is cached between calls.
        override fun select(): SCOPE = selector.select()
    }
}
