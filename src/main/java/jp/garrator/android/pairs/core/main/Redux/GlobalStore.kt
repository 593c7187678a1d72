/*
 * Base for the app-wide store. It holds one state and a fixed handler list of GlobalActionLogger,
 * LocalDispatchScope and ScopedLocalDispatcher, and each handler is given this store.
 */
package jp.garrator.android.pairs.core.main.Redux

import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.GlobalActionLogger
import unnamed.LocalDispatchScope
import unnamed.R52
import unnamed.ProfileMarker
import unnamed.ScopedLocalDispatcher
import unnamed.StateHandler

abstract class GlobalStore<LOCAL : ProfileMarker>(
    initialState: LOCAL,
    override val errorHandler: (Exception) -> Unit,
) : StoreType<LOCAL, StateHandler<LOCAL>> {
    override val state: R52<LOCAL> =
        MutableStateFlow(initialState)
    /**
     * The list is built once, on first read, and the middlewares getter returns this same list
     * every time rather than building a new one.
     */
    private val actions: List<StateHandler<LOCAL>> by lazy {
        createActions(this)
    }
    override val middlewares: List<StateHandler<LOCAL>>
        get() = actions
}

private fun <LOCAL : ProfileMarker> createActions(store: GlobalStore<LOCAL>): List<StateHandler<LOCAL>> =
    listOf(
        GlobalActionLogger<LOCAL>(),
        LocalDispatchScope(store, store),
        ScopedLocalDispatcher(store, store),
    )
