/*
 * The app store's rule: each action dispatched through AppDispatcher is reduced against the state
 * that the previous one left, session events are handed on unreduced, and disposing the holder
 * stops the updates; an action that the app's reducer can't reduce leaves the store running.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import org.junit.Assert.assertEquals
import org.junit.Test

class ReducerStoreTest {
    data class Count(val value: Int) : ProfileMarker

    data class Add(val amount: Int) : Cancellable

    object AddReducer : StateReducer2<Count, Add> {
        override fun reduce(state: Count, action: Add) = Count(state.value + action.amount)
    }

    @Test
    fun reducesEachActionOnTheLastStateAndHandsSessionEventsOn() {
        val holder = DisposableHolder()
        val store = ReducerStore(holder, Count(0), AddReducer)
        val events = store.observeEvents().test()

        AppDispatcher.dispatch(Add(2), SessionEvent.Reset, Add(3))
        assertEquals(Count(5), store.currentState)
        events.assertValue(SessionEvent.Reset)

        holder.compositeDisposable().dispose()
        AppDispatcher.dispatch(Add(1))
        assertEquals(Count(5), store.currentState)
    }

    @Test
    fun aPartnerActionBeforeAnySessionLeavesTheStoreReducingTheNextAction() {
        val holder = DisposableHolder()
        val store = ReducerStore(holder, AppState.initialState(), Reducer)
        val session = PartnerState.createLoggedOut(
            Environment2(Region.Japan, "test", FacebookConfig("", ""), "", "", "", Endpoint("", "", "", "", ""), "", "", "", ""),
        )

        AppDispatcher.dispatch(AppAction.PartnerAction.ChatAction.ChatMessageAction.SetMessageTime(0), AppAction.AddSession(session))
        assertEquals(listOf(session), store.currentState.sessions)
        holder.compositeDisposable().dispose()
    }
}
