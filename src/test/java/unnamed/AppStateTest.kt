/*
 * AppState's with-methods: the current session, which must be logged in, is rebuilt and swapped in
 * for the session of its environment; the other sessions and the old state stay as they were.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.PartnerScreenType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class AppStateTest {

    private fun environment(name: String) = Environment2(
        Region.Japan, name, FacebookConfig("", ""), "", "", "",
        Endpoint("https://$name.test/", "https://$name.test/", "https://$name.test/", "https://$name.test/", "https://$name.test/"),
        "", "", "", "",
    )

    @Test
    fun withMethodSwapsTheCurrentSessionOfItsEnvironmentOnly() {
        // Two logged-in sessions on different environments; index 1 below makes the second one
        // current.
        val first = PartnerState.createLoggedOut(environment("first")).toLoggedIn()
        val second = PartnerState.createLoggedOut(environment("second")).toLoggedIn()
        val state = AppState.initialState().copy(index = 1, sessions = listOf(first, second))

        val changed = state.withPartnerScreen(PartnerScreenType.LikeFromMeScreen, listOf("p1", "p2"))

        // The session that isn't current is kept by identity, not rebuilt.
        assertSame(first, changed.sessions[0])
        // The current session is rebuilt, but on the same environment.
        assertEquals(second.environment, changed.sessions[1].environment)
        assertEquals(listOf("p1", "p2"), changed.loggedInState.presentation.idsFor(PartnerScreenType.LikeFromMeScreen))
        assertEquals(1, changed.index)
        // The original state still holds no ids, so the with-method returned a new state.
        assertEquals(listOf<String>(), state.loggedInState.presentation.idsFor(PartnerScreenType.LikeFromMeScreen))
    }

    @Test(expected = ClassCastException::class)
    fun withMethodOnALoggedOutSessionThrows() {
        val state = AppState.initialState().copy(sessions = listOf(PartnerState.createLoggedOut(environment("first"))))
        state.withPartnerScreen(PartnerScreenType.LikeFromMeScreen, listOf("p1"))
    }
}
