/*
 * Extends StoreType so that a store for local state also holds a global store and a notification
 * stream. dispatch launches on the scope passed in and calls each middleware's onGlobalChange with
 * the state before reduce. It then reduces and calls onLocalChange with the state after. The scope
 * property is used only by onNotify, and observeGlobalChanges dispatches to globalStore.
 */
package jp.garrator.android.pairs.core.main.Redux

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.Action2
import unnamed.ActionContext
import unnamed.LocalTransformer
import unnamed.NotifyListener
import unnamed.MutableEventFlow
import unnamed.ProfileMarker
import unnamed.ScopedStateHandler
import unnamed.ScopedStateStore
import unnamed.U90

interface LocalStoreType<
        LOCAL : ProfileMarker,
        GLOBAL : ProfileMarker,
        NOTIFY : Action2> : StoreType<LOCAL, ScopedStateHandler<LOCAL, GLOBAL, NOTIFY>>,
    ActionContext<LOCAL, GLOBAL>,
    NotifyListener<NOTIFY> {
    val scope: U90
    val globalStore: GlobalStore<GLOBAL>
    override val errorHandler: (Exception) -> Unit
    val notifications: MutableEventFlow<NOTIFY>
    override val middlewares: List<ScopedStateHandler<LOCAL, GLOBAL, NOTIFY>>

    // Middlewares run before and after the action is reduced; any failure goes to errorHandler.
    fun <SCOPE : ProfileMarker> dispatch(
        scope: U90,
        action: ScopedStateStore<LOCAL, GLOBAL, SCOPE, NOTIFY>
    ): Job {
        // The scope parameter shadows the scope property. currentState is read on each pass, so
        // the two middleware loops see the old state and then the new one.
        return scope.launch {
            try {
                middlewares.forEach { middleware -> middleware.onGlobalChange(currentState, action) }
                reduce(action)
                middlewares.forEach { middleware -> middleware.onLocalChange(currentState, action) }
            } catch (e: Exception) {
                // Only Exception is caught. A failure in the first loop skips reduce and every
                // later middleware.
                errorHandler(e)
            }
        }
    }

    fun <SCOPE : ProfileMarker> observeGlobalChanges(action: LocalTransformer<GLOBAL, SCOPE>) {
        globalStore.dispatch(action)
    }

    override fun <SCOPE : ProfileMarker> dispatchGlobal(action: LocalTransformer<GLOBAL, SCOPE>) =
        observeGlobalChanges(action)

    // The store under the names the screens' view models call it by: the state and one-shot
    // notification streams, launching an action, applying a transition, posting a notification.
    val effect: MutableEventFlow<NOTIFY> get() = notifications
    fun <SCOPE : ProfileMarker> launchAction(scope: U90, action: ScopedStateStore<LOCAL, GLOBAL, SCOPE, NOTIFY>) {
        dispatch(scope, action)
    }
    fun <SCOPE : ProfileMarker> transitionTo(action: LocalTransformer<LOCAL, SCOPE>) = dispatch(action)
    fun postEffect(effect: NOTIFY) = onNotify(effect)

    override fun onNotify(target: NOTIFY) {
        // emit may suspend, so it runs in a new coroutine, and this method returns without waiting
        // for delivery.
        scope.launch { notifications.emit(target) }
    }
}
