// The theme list's call limit (ShotDateThemeUseCase as ShotDateGraph builds it, over the API stand-in): free calls
// left, paid calls only, none left, and a daily upper limit.
package jp.garrator.android.pairs.shotdate.domain

import jp.garrator.android.pairs.onboarding.fake
import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateAreaSpotRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateCallRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateThemeRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateThemeUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import standin.api.ShotDateThemes
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.DateArea
import unnamed.DateSpotMaster
import unnamed.ProfileRepository
import unnamed.SessionModule
import unnamed.ShotDateLimitState
import unnamed.ShotDateMaster
import unnamed.ShotDateService

@RunWith(RobolectricTestRunner::class)
class ShotDateThemeUseCaseTest {
    private val server = ApiStandIn().start()
    private val module = SessionModule(ApiEndpointSetting.environments().first())
    private val client = ShotDateClient(module.provideRetrofit(OkHttpClient()).create(ShotDateService::class.java), module.provideExceptionMapper())
    /**
     * The master has one area, id 1, and one spot, id 10, in that area. These are the ids the
     * saved area below refers to.
     */
    private val master = ShotDateMaster(listOf(DateArea(1, "Shibuya", 1)), listOf(DateSpotMaster(10, 1, "Cafe", 1)))
    /**
     * The lambda returns the master for "fetchSummary" and throws with the value for anything
     * else.
     */
    private val masterRepository = fake<ProfileRepository> { if (it == "fetchSummary") master else error(it) }
    private val useCase = ShotDateThemeUseCase(
        ShotDateThemeRepository(client), ShotDateAreaSpotRepository(masterRepository, client),
        ShotDateCallRepository(client), ShotDateUserStateRepository(client, AppCoroutineScope()),
    )

    /**
     * The saved area 1 and spot 10 match the master above, so the area lookup needs no other data.
     */
    init {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.shotDateThemes.themes += ShotDateThemes.Theme(1, "Night walk", "https://example.invalid/night.png", "")
        server.state.shotDateAreaSpots.apply { areaId = 1; spotIds = listOf(10) }
    }

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Each call fetches the theme list info again, so the server counts changed between calls are
     * read anew.
     */
    private fun limit() = runBlocking { useCase.getThemeListInfo().getOrThrow().ticketStatus }

    @Test
    fun theCallLimitFollowsTheCallsLeft() {
        server.state.shotDateThemes.apply { freeCount = 2; paidCount = 0 }
        assertEquals(ShotDateLimitState.RemainingFreeCount(2), limit())
        server.state.shotDateThemes.apply { freeCount = 0; paidCount = 1 }
        assertEquals(ShotDateLimitState.Unlimited, limit())
        // freeCount stays 0 from the previous step.
        server.state.shotDateThemes.paidCount = 0
        assertEquals(ShotDateLimitState.Unavailable, limit())
        server.state.shotDateThemes.apply { maxCount = 3; paidCount = 1 }
        assertEquals(ShotDateLimitState.CountToDayUpperLimit(3), limit())
    }
}
