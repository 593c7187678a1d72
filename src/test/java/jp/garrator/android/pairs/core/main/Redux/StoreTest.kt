/*
 * The store's jobs: an action dispatched on a store runs through its middlewares and its reducer
 * into the state; an action creator's sync step (ScopedStateSource, StateSyncer) runs in the
 * middlewares' before-reduce hook, dispatches its results and sends notifications; a failure goes
 * to the error handler and skips the reduce.
 */
package jp.garrator.android.pairs.core.main.Redux

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.Action2
import unnamed.ActionDispatcher
import unnamed.LocalTransformer
import unnamed.Notifier
import unnamed.ProfileMarker
import unnamed.ScopedStateSource
import unnamed.Selector
import unnamed.StateStore
import unnamed.StateSyncer

/**
 * Each test gets a fresh pair of stores. The global store starts at Count(0), and the local store
 * starts at Count(10) and is tied to that global store. Both send their exceptions to errors.
 */
class StoreTest {
    data class Count(val value: Int) : ProfileMarker
    data class Shown(val text: String) : Action2

    /**
     * A plain transformer that returns a new Count raised by amount, for example Count(0) with
     * Add(2) gives Count(2).
     */
    data class Add(val amount: Int) : LocalTransformer<Count, Count> {
        override fun transform(local: Count) = Count(local.value + amount)
    }

    private val errors = mutableListOf<Exception>()
    private val global = object : GlobalStore<Count>(Count(0), { errors += it }) {}
    /**
     * The local store's scope runs on Dispatchers.Unconfined, so work dispatched on local.scope
     * starts in the calling thread.
     */
    private val local = object : LocalStore<Count, Count, Shown>(Count(10), global, { errors += it }, kotlinx.coroutines.CoroutineScope(Dispatchers.Unconfined)) {}

    @Test
    fun globalStoreRunsASyncStepBeforeReduceAndItsDispatchesReachTheState() = runBlocking {
        val seen = mutableListOf<String>()
        // This source records both of its steps. The expected order, "sync at 0" then "reduce at
        // 5", shows the sync runs first against the initial state, its two Adds land (0+2+3 = 5),
        // and only then does transform see the result.
        val loadTwice = object : ScopedStateSource<Count, Count> {
            override fun select(localSelector: Selector<Count>) = localSelector
            override fun transform(local: Count) = local.also { seen += "reduce at ${it.value}" }
            override suspend fun syncState(selector: Selector<out Count>, dispatcher: ActionDispatcher<Count>) {
                seen += "sync at ${selector.currentState.value}"
                dispatcher.dispatch(Add(2))
                dispatcher.dispatch(Add(3))
            }
        }
        // join() waits for the launched dispatch, so the sync, its dispatches and the reduce have
        // all finished before the assertions run.
        global.dispatch(local.scope, loadTwice).join()
        assertEquals(listOf("sync at 0", "reduce at 5"), seen)
        assertEquals(Count(5), global.currentState)

        // The sync throws, so "offline" reaches the error handler. transform, which would throw,
        // is never called, and the state stays at Count(5).
        global.dispatch(local.scope, object : ScopedStateSource<Count, Count> {
            override fun select(localSelector: Selector<Count>) = localSelector
            override fun transform(local: Count): Count = error("reduced after a failed sync")
            override suspend fun syncState(selector: Selector<out Count>, dispatcher: ActionDispatcher<Count>) =
                throw IllegalStateException("offline")
        }).join()
        assertEquals(listOf("offline"), errors.map { it.message })
        assertEquals(Count(5), global.currentState)
    }

    @Test
    fun localStoreSyncerReadsItsScopeDispatchesAndNotifies() = runBlocking {
        // UNDISPATCHED starts the collector before the syncer runs, so a notification sent during
        // the dispatch reaches it.
        val shown = async(start = CoroutineStart.UNDISPATCHED) { local.notifications.first() }
        // The syncer selects the local state (10), dispatches Add(10) to make 20, and then sends a
        // Shown notification.
        val syncer = object : StateSyncer<Count, Count, Count, Shown> {
            override fun select(localSelector: Selector<Count>, globalSelector: Selector<Count>) = localSelector
            override suspend fun syncState(scopedSelector: Selector<out Count>, stateStore: StateStore<Count, Count>, notifier: Notifier<Shown>) {
                stateStore.dispatch(Add(scopedSelector.currentState.value))
                notifier.onNotify(Shown("doubled"))
            }
        }
        local.dispatch(local.scope, syncer).join()
        assertEquals(Count(20), local.currentState)
        assertEquals(Shown("doubled"), shown.await())
        // No exception reached either store's error handler during this test.
        assertEquals(emptyList<Exception>(), errors)
    }
}
