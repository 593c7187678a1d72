/*
 * Base store that keeps a local state and a notification stream, linked to a GlobalStore, an error
 * handler and a coroutine scope supplied by the caller. Its handler chain runs ActionLogger, then
 * ScopeDispatcher, then ScopedDispatcher, and each handler is given this store and its global
 * store.
 */
package jp.garrator.android.pairs.core.main.Redux

import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.Action2
import unnamed.ActionLogger
import unnamed.CoroutineScope
import unnamed.MutableEventFlow
import unnamed.R52
import unnamed.ProfileMarker
import unnamed.ScopeDispatcher
import unnamed.ScopedDispatcher
import unnamed.ScopedStateHandler
import unnamed.SharedFlowFactory

abstract class LocalStore<LOCAL : ProfileMarker, GLOBAL : ProfileMarker, NOTIFY : Action2>(
    initialState: LOCAL,
    override val globalStore: GlobalStore<GLOBAL>,
    override val errorHandler: (Exception) -> Unit,
    override val scope: CoroutineScope,
) : LocalStoreType<LOCAL, GLOBAL, NOTIFY> {
    override val state: R52<LOCAL> =
        MutableStateFlow(initialState)
    override val notifications: MutableEventFlow<NOTIFY> =
        SharedFlowFactory.create()
    /**
     * The list is lazy, so it is built once, on first read, after construction has finished.
     * Building it in an initializer would pass this to the handlers before any subclass fields
     * were set.
     */
    override val middlewares: List<ScopedStateHandler<LOCAL, GLOBAL, NOTIFY>> by lazy {
        createMiddlewares(this)
    }
}

/**
 * This builder is file-private, so the same-named one in AndroidLocalStore.kt is a separate
 * function, and a change to one list does not reach the other.
 */
private fun <LOCAL : ProfileMarker, GLOBAL : ProfileMarker, NOTIFY : Action2> createMiddlewares(
    store: LocalStoreType<LOCAL, GLOBAL, NOTIFY>,
): List<ScopedStateHandler<LOCAL, GLOBAL, NOTIFY>> = listOf(
    ActionLogger(),
    ScopeDispatcher(
        store,
        store.globalStore,
        store,
        store,
    ),
    ScopedDispatcher(
        store,
        store.globalStore,
        store,
        store,
    ),
)
