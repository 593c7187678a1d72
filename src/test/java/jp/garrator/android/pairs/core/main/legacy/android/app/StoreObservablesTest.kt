/*
 * The session streams' rule: nothing is seen until the store holds sessions and its current one is
 * this environment's; the status then follows that session, and the logged-in stream keeps only
 * logged-in sessions.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app

import org.junit.After
import org.junit.Test
import unnamed.AppState
import unnamed.DisposableHolder
import unnamed.Endpoint
import unnamed.Environment2
import unnamed.FacebookConfig
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore

class StoreObservablesTest {
    // The store listens to the process-wide dispatcher until its holder is disposed.
    private val holder = DisposableHolder()

    @After
    fun disposeStore() = holder.compositeDisposable().dispose()

    private fun environment(name: String) = Environment2(
        Region.Japan, name, FacebookConfig("", ""), "", "", "",
        Endpoint("https://$name.test/", "https://$name.test/", "https://$name.test/", "https://$name.test/", "https://$name.test/"),
        "", "", "", "",
    )

    @Test
    fun streamsFollowOnlyThisEnvironmentsCurrentSession() {
        val mine = environment("mine")
        val store = ReducerStore(holder, AppState.initialState(), Reducer)
        val observables = StoreObservables(mine, store)
        val status = observables.observeSessionStatus().test()
        val loggedIn = observables.observeStateChanges().test()

        val myLoggedOut = PartnerState.createLoggedOut(mine)
        val myLoggedIn = myLoggedOut.toLoggedIn()
        val other = PartnerState.createLoggedOut(environment("other")).toLoggedIn()
        store.setState(AppState.initialState().copy(sessions = listOf(myLoggedOut)))
        store.setState(AppState.initialState().copy(index = 1, sessions = listOf(myLoggedIn, other)))
        store.setState(AppState.initialState().copy(index = 0, sessions = listOf(myLoggedIn, other)))

        status.awaitCount(2).assertValues(SessionStatus.LoggedOut, SessionStatus.LoggedIn)
        loggedIn.awaitCount(1).assertValues(myLoggedIn)
    }
}
