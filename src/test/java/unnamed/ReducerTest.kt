/*
 * The app reducer's rules: AddSession keeps an environment's existing session and points the index
 * at it, and a partner action changes only the session at the index.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * Each test builds AppState by copying the initial state with two sessions and an index, runs one
 * action through Reducer.reduce and checks the sessions list and index it returns. AddSession is
 * tried twice: first with a session for an environment already in the list, then with one for a
 * new environment. The partner action is a coaching update sent with the index at 1.
 */
class ReducerTest {

    /**
     * Only the name and the endpoint URLs built from it differ, so two calls with the same name
     * give environments that AddSession matches as the same one, while different names give
     * distinct environments.
     */
    private fun environment(name: String) = Environment2(
        Region.Japan, name, FacebookConfig("", ""), "", "", "",
        Endpoint("https://$name.test/", "https://$name.test/", "https://$name.test/", "https://$name.test/", "https://$name.test/"),
        "", "", "", "",
    )

    @Test
    fun addSessionKeepsTheEnvironmentsSessionAndMovesTheIndexToIt() {
        val first = PartnerState.createLoggedOut(environment("first")).toLoggedIn()
        val second = PartnerState.createLoggedOut(environment("second"))
        // Index 1 points at second, so the move to 0 below can only come from the AddSession.
        val state = AppState.initialState().copy(index = 1, sessions = listOf(first, second))

        // The incoming session is a fresh logged-out one for "first", while the list already holds
        // the logged-in one for that environment.
        val added = Reducer.reduce(state, AppAction.AddSession(PartnerState.createLoggedOut(environment("first"))))

        assertEquals(listOf(first, second), added.sessions)
        // assertSame shows the list keeps the very instance that was there; the logged-out session
        // passed in is dropped.
        assertSame(first, added.sessions[0])
        assertEquals(0, added.index)

        val third = PartnerState.createLoggedOut(environment("third"))
        // "third" matches no environment in the list, so it goes on the end and the index becomes
        // its position: 2 of three.
        val appended = Reducer.reduce(added, AppAction.AddSession(third))
        assertEquals(listOf(first, second, third), appended.sessions)
        assertEquals(2, appended.index)
    }

    @Test
    fun partnerActionChangesOnlyTheSessionAtTheIndex() {
        val first = PartnerState.createLoggedOut(environment("first")).toLoggedIn()
        val second = PartnerState.createLoggedOut(environment("second")).toLoggedIn()
        val state = AppState.initialState().copy(index = 1, sessions = listOf(first, second))
        val coaching = PartnerCoachingState(hasShownCoachingTappyView = true)

        // With the index at 1 the update goes to second.
        val reduced = Reducer.reduce(state, AppAction.PartnerAction.ChatAction.PartnerCoachingAction.UpdatePartnerCoaching(coaching))

        // The session off the index comes back as the same instance.
        assertSame(first, reduced.sessions[0])
        // The cast holds because second was made logged in before the reduce.
        assertEquals(coaching, (reduced.sessions[1] as PartnerState.LoggedInState).settingsState)
    }
}
