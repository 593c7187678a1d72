// The incoming tab's empty state: with no likes, the profile-mission board is asked of the API stand-in; once the
// server says the reward was received, the session remembers it and the board is asked for no more.
package jp.garrator.android.pairs.profile_mission

import android.content.Context
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.profile_mission.data.ProfileMissionRepository
import jp.garrator.android.pairs.profile_mission.data.remote.ProfileMissionRemoteDataSource
import jp.garrator.android.pairs.profile_mission.domain.GetProfileMissionBoardIfNeeded
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.api.ApiStandIn
import standin.api.ProfileMissions
import unnamed.ApiEndpointSetting
import unnamed.ApiService
import unnamed.DefaultRetryPolicy
import unnamed.OkHttpClient
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class GetProfileMissionBoardIfNeededTest {
    private val server = ApiStandIn().start()
    /**
     * The use case sits over a repository whose remote source calls ApiService with
     * DefaultRetryPolicy. It also uses a SessionVolatilePreference on the app's "session" shared
     * preferences, which is the store that keeps the received reward between calls.
     */
    private val getBoard = run {
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val service = module.provideRetrofit(OkHttpClient()).create(ApiService::class.java)
        GetProfileMissionBoardIfNeeded(
            ProfileMissionRepository(ProfileMissionRemoteDataSource(module.provideExceptionMapper(), service, DefaultRetryPolicy())),
            SessionVolatilePreference(RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)),
        )
    }

    /**
     * Stops this test's server. JUnit creates a new class instance per test, so getBoard is
     * rebuilt each time.
     */
    @After
    fun stop() = server.stop()

    /**
     * The missions come back in the server's order with their completion as stored: the photo
     * mission is completed and the introduction mission is not. The board is compared as
     * deeplink-to-completed pairs.
     */
    @Test
    fun theServersBoardIsShown() = runBlocking {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.profileMissions.apply {
            title = "Complete your profile"
            missions += ProfileMissions.Mission("Add a photo", "https://example.invalid/photo.png", "pairs://photo", completed = true)
            missions += ProfileMissions.Mission("Write an introduction", "https://example.invalid/intro.png", "pairs://intro")
        }

        // getOrThrow fails the test on an error result, and !! fails it on a null board.
        val board = getBoard().getOrThrow()!!

        assertEquals("Complete your profile", board.title)
        assertEquals(listOf("pairs://photo" to true, "pairs://intro" to false), board.missions.map { it.deeplink to it.isCompleted })
    }

    @Test
    fun aReceivedRewardStopsAskingForTheBoard() = runBlocking {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.profileMissions.rewardReceived = true

        // While the server reports that the reward was received, the first call yields a failed
        // result.
        assertTrue(getBoard().isFailure)

        // The flag is now cleared and a mission added on the server, but the next call still
        // succeeds with null. The reward remembered in the session, not the server's current
        // state, decides the result.
        server.state.profileMissions.apply {
            rewardReceived = false
            missions += ProfileMissions.Mission("Add a photo", "https://example.invalid/photo.png", "pairs://photo")
        }
        assertNull(getBoard().getOrThrow())
    }
}
