// The box's join rules (ShotDateBoxRepository over the API stand-in): what the user's state makes of a box — entered,
// the button's status and whether it is enabled, whether the user belongs elsewhere — and entering a paused box.
package jp.garrator.android.pairs.shotdate.domain

import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateBoxRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import standin.api.ShotDateThemes
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.EntryAction
import unnamed.SessionModule
import unnamed.ShotDateService

@RunWith(RobolectricTestRunner::class)
class ShotDateBoxRepositoryTest {
    /**
     * Each test gets a fresh server and the seed from init, because JUnit constructs the class
     * once per test method.
     */
    private val server = ApiStandIn().start()
    private val module = SessionModule(ApiEndpointSetting.environments().first())
    private val client = ShotDateClient(module.provideRetrofit(OkHttpClient()).create(ShotDateService::class.java), module.provideExceptionMapper())
    /**
     * The box repository reads the user's state through ShotDateUserStateRepository and the box
     * itself through the same client.
     */
    private val repository = ShotDateBoxRepository(ShotDateUserStateRepository(client, AppCoroutineScope()), client)

    init {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.shotDateThemes.themes += ShotDateThemes.Theme(1, "Night walk", "https://example.invalid/night.png", "")
        server.state.shotDateThemes.themes += ShotDateThemes.Theme(2, "Cafe talk", "https://example.invalid/cafe.png", "")
        // Box b1 belongs to theme 1 and carries one user icon URL. Box b2 belongs to theme 2 and
        // is given no icon list.
        server.state.shotDateThemes.boxes += ShotDateThemes.Box("b1", 1, listOf("https://example.invalid/u1.png"))
        server.state.shotDateThemes.boxes += ShotDateThemes.Box("b2", 2)
    }

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Defaults to theme 1, so the box is b1. getOrThrow rethrows a failed result, which fails the
     * test at the call.
     */
    private fun box(themeId: Long = 1) = runBlocking { repository.getBox(ShotDateThemeId(themeId)).getOrThrow() }

    @Test
    fun aUserWaitingNowhereMayEnterAndOnceInTheBoxIsEntered() {
        val open = box()
        assertEquals(ShotDateBoxId("b1"), open.boxId)
        // Matches the single icon URL b1 was seeded with.
        assertEquals(1, open.countOfUsers)
        // Not yet entered: the button has a status but is not enabled, and that status is Blocked.
        assertEquals(listOf(false, true, false), listOf(open.isEntered, open.hasEnterStatus, open.canEnter))
        assertEquals(EntryAction.Blocked, open.enterStatus)

        // After the join, b1 reads as entered and its status turns to Other.
        runBlocking { repository.joinBox(open.boxId).getOrThrow() }
        val entered = box()
        assertEquals(listOf(true, true, false), listOf(entered.isEntered, entered.hasEnterStatus, entered.canEnter))
        assertEquals(EntryAction.Other, entered.enterStatus)
        // In another theme's box, this one is not the user's: the sheet sends the user back.
        val other = box(2)
        assertEquals(listOf(false, false, true), listOf(other.isEntered, other.hasEnterStatus, other.canEnter))
    }

    @Test
    fun aPausedBoxDisablesTheButtonAndRefusesTheEntry() {
        // Index 0 is b1. Only its waitingStatus changes, to 3.
        server.state.shotDateThemes.boxes[0] = server.state.shotDateThemes.boxes[0].copy(waitingStatus = 3)
        val paused = box()
        assertEquals(listOf(false, false, false), listOf(paused.isEntered, paused.hasEnterStatus, paused.canEnter))
        // Joining the paused box comes back as a failed Result instead of throwing.
        assertTrue(runBlocking { repository.joinBox(paused.boxId) }.isFailure)
        // The server's user status is still 1, so the refused join left the user's state
        // unchanged.
        assertEquals(1, server.state.shotDate.status)
    }

    @Test
    fun aUserWhoCannotWaitSeesWhy() {
        // With status 5 and the reason "no_ticket", the box's status becomes NoTicket while the
        // button stays disabled.
        server.state.shotDate.status = 5
        server.state.shotDate.cannotWaitReason = "no_ticket"
        val box = box()
        assertEquals(listOf(false, true, false), listOf(box.isEntered, box.hasEnterStatus, box.canEnter))
        assertEquals(EntryAction.NoTicket, box.enterStatus)
    }
}
