/*
 * Extends the scope factory with a call that binds a scope selector to a local action dispatcher.
 */
package unnamed

interface SelectorFactory<LOCAL: ProfileMarker, SCOPE: ProfileMarker>: BaseScopeFactory<LOCAL, SCOPE> {

    fun bindScope(scopedSelector: Selector<out SCOPE>, scopedDispatcher: ActionDispatcher<LOCAL>): ScopeBinding
}
