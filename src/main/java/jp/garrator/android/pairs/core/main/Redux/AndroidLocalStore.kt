/*
 * Local store in the same form as LocalStore, but built as an ApplicationViewModel: it takes the
 * Application and uses viewModelCoroutineScope instead of a scope argument. Its state,
 * notification stream and lazily built handler chain (ActionLogger, ScopeDispatcher,
 * ScopedDispatcher) are set up the same way as in LocalStore.
 */
package jp.garrator.android.pairs.core.main.Redux

import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.Action2
import unnamed.ActionLogger
import unnamed.ApplicationViewModel
import unnamed.CoroutineScope
import unnamed.MutableEventFlow
import unnamed.R52
import unnamed.ProfileMarker
import unnamed.ScopeDispatcher
import unnamed.ScopedDispatcher
import unnamed.ScopedStateHandler
import unnamed.SharedFlowFactory
import unnamed.viewModelCoroutineScope

abstract class AndroidLocalStore<LOCAL : ProfileMarker, GLOBAL : ProfileMarker, NOTIFY : Action2>(
    application: Application,
    initialState: LOCAL,
    override val globalStore: GlobalStore<GLOBAL>,
    override val errorHandler: (Exception) -> Unit,
) : ApplicationViewModel(application), LocalStoreType<LOCAL, GLOBAL, NOTIFY> {
    override val state: R52<LOCAL> =
        MutableStateFlow(initialState)
    override val notifications: MutableEventFlow<NOTIFY> =
        SharedFlowFactory.create()
    /**
     * The scope is read from the inherited viewModelCoroutineScope during construction, so callers
     * never pass one.
     */
    override val scope: CoroutineScope = viewModelCoroutineScope
    override val middlewares: List<ScopedStateHandler<LOCAL, GLOBAL, NOTIFY>> by lazy {
        createMiddlewares(this)
    }
}

/**
 * This builder is private to this file, so the identical builder in LocalStore.kt is a separate
 * function and does not change with it.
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
