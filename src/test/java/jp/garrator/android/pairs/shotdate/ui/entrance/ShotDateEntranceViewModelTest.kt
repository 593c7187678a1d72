// The home screen's shot-date entrance (ShotDateEntranceViewModel over ShotDateEntranceUseCase, its
// repositories and ShotDateClient, against the API stand-in): while shot date is open, a user who
// waits to check in sees the countdown with the users taking part now; a checked-in user sees the
// waiting banner and the recovery event fires; a closed service shows its opening hours; the home
// banner (ShotDateEntranceScreen) shows the entrance a checked-in user waits in and a tap on it
// opens its page.
package jp.garrator.android.pairs.shotdate.ui.entrance

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import java.lang.reflect.Proxy
import java.time.ZoneId
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateServiceRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateEntranceUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.DefaultRetryPolicy
import unnamed.ErrorHandler
import unnamed.InAppMessageApi
import unnamed.MeRepository
import unnamed.MemoryFlagDataSource
import unnamed.MemoryFlagStore
import unnamed.NtpClockRepository
import unnamed.OkHttpClient
import unnamed.SessionModule
import unnamed.ShotDateService

/**
 * Robolectric provides the Application and the main Looper that loadedState idles.
 */
@RunWith(RobolectricTestRunner::class)
class ShotDateEntranceViewModelTest {
    /**
     * A new test instance per test method means a fresh server for each test; close() stops it.
     */
    private val server = ApiStandIn().start()
    /**
     * The environment is kept because the expected landing-page URL in the first test is built
     * from it a second time.
     */
    private val environment = ApiEndpointSetting.environments().first()
    /**
     * One Retrofit instance backs both the shot-date service and the in-app message API.
     */
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    /**
     * Parent job of every collector the tests launch, so cancelling it in close() stops them all.
     */
    private val collecting = Job()

    /**
     * The decoded user has no images; its gender is what both the view model and the first test
     * pass to shotDate() to get the landing-page URL.
     */
    private val me = Json { ignoreUnknownKeys = true }.decodeFromString(
        MeResponse.serializer(),
        """{"id": "u1", "age": 30, "gender": "M", "nickname": "Aki", "birthday": "1994-04-01",
            "created_at": "2024-01-01T00:00:00+09:00", "date_to_give_like": "2024-01-02T00:00:00+09:00",
            "point_log": {"instance": {"balance": 0}, "next_expiration_date": ""},
            "setting": {"friends_updated_at": "2024-01-01T00:00:00+09:00", "pickup_possible_date": "2024-01-01T00:00:00+09:00",
                        "pickup_push_at": "09:00", "updated_at": "2024-01-01T00:00:00+09:00"}}""",
    ).toMeSchema().toMe()

    /**
     * Only observeMe works on this proxy, returning a one-item flow of me whatever its arguments;
     * every other member throws UnsupportedOperationException naming the method.
     */
    private val meRepository = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, _ ->
        if (method.name == "observeMe") flowOf(me) else throw UnsupportedOperationException(method.name)
    } as MeRepository

    /**
     * Built once per test instance; its use case reads the service and the user state through one
     * ShotDateClient.
     */
    private val viewModel = run {
        val client = ShotDateClient(retrofit.create(ShotDateService::class.java), ErrorHandler())
        ShotDateEntranceViewModel(
            ShotDateEntranceUseCase(ShotDateServiceRepository(client), ShotDateUserStateRepository(client, AppCoroutineScope())),
            WebViewUrlProvider(environment, RuntimeEnvironment.getApplication()),
            MemoryFlagStore(MemoryFlagDataSource()),
            NtpClockRepository(),
            InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), ErrorHandler(), DefaultRetryPolicy())),
            meRepository,
        )
    }

    @After
    fun close() {
        // Cancels the collectors before the server is stopped.
        collecting.cancel()
        server.stop()
    }

    /** Asks for the entrance state, as the top screen does when it starts, and waits for one that isn't the first None. */
    private fun loadedState(): EntranceState {
        // Starts the load, as the top screen does, before polling for the result.
        viewModel.updateState()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiState.value
            // Returns the first state that isn't None. A None state counts only after 20 rounds
            // and only when it is no longer initializing: a settled None at round 5 keeps the loop
            // polling, while the same state at round 21 is returned.
            if (state !is EntranceState.None || !state.isInitializing && it > 20) return state
            Thread.sleep(10)
        }
        // After 300 rounds, whatever state is current is returned, and the cast in the calling
        // test fails if it is the wrong kind.
        return viewModel.uiState.value
    }

    private fun signedInWithShotDate(shotDate: ApiStandIn.ShotDate) {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.shotDate = shotDate
        // Keeps a collector on uiState under the collecting job. On Main.immediate it starts at
        // once, since the test runs on the main thread.
        CoroutineScope(Dispatchers.Main.immediate + collecting).launch { viewModel.uiState.collect {} }
    }

    @Test
    fun aUserWaitingToCheckInSeesTheCountdownAndWhoTakesPart() {
        // Status 3 in box b1 with a check-in end five minutes ahead and two participants; the test
        // expects the CheckInWaiting state.
        signedInWithShotDate(
            ApiStandIn.ShotDate(
                available = true, open = true, title = "Tonight's shot date", participants = listOf("p1", "p2"),
                status = 3, boxId = "b1", themeId = 1, checkInEndAt = ZonedDateTime.now().plusMinutes(5),
            )
        )

        val state = loadedState() as EntranceState.CheckInWaiting
        assertEquals("Tonight's shot date", state.title)
        // Each participant image URL is reduced to its last path segment and compared with the
        // participant ids, in order.
        assertEquals(listOf("p1", "p2"), state.profileImagePairs.map { it.imageUrl.url!!.substringAfterLast('/') })
        assertTrue(state.remainingInfo.isAvailable)
        assertEquals(environment.let { WebViewUrlProvider(it, RuntimeEnvironment.getApplication()) }.shotDate(me.gender), state.lpUrl)
    }

    @Test
    fun aCheckedInUserSeesTheWaitingBannerAndTheRecoveryEventFires() {
        signedInWithShotDate(ApiStandIn.ShotDate(available = true, open = true, title = "Tonight", status = 6, boxId = "b1", themeId = 1))
        val recoveries = mutableListOf<Unit>()
        // The recovery collector is launched before the state loads, so the event sent during the
        // load is caught.
        CoroutineScope(Dispatchers.Main.immediate + collecting).launch { viewModel.recoveryEvents.collect { recoveries += it } }

        assertEquals("Tonight", (loadedState() as EntranceState.Waiting).title)
        // Exactly one recovery event is expected for the one load.
        assertEquals(1, recoveries.size)
    }

    @Test
    fun aClosedServiceShowsItsOpeningHours() {
        // A fixed day in the system zone, so the hours below don't depend on when the test runs.
        val day = ZonedDateTime.of(2026, 12, 18, 0, 0, 0, 0, ZoneId.systemDefault())
        signedInWithShotDate(
            ApiStandIn.ShotDate(available = true, open = false, title = "Closed", openAt = day.withHour(20), closeAt = day.withHour(22).withMinute(30))
        )

        val state = loadedState() as EntranceState.Close
        // 20:00 renders without minutes as "20時", while 22:30 renders as "22時30分".
        assertEquals("20時" to "22時30分", state.openAt to state.closeAt)
    }

    @Test
    fun theHomeBannerShowsTheEntranceAndATapOpensItsPage() {
        // Status 6 yields the Waiting state, whose lpUrl the tap is expected to carry.
        signedInWithShotDate(ApiStandIn.ShotDate(available = true, open = true, title = "Shot date is open", status = 6, boxId = "b1", themeId = 1))
        val state = loadedState() as EntranceState.Waiting
        val actions = mutableListOf<EntranceAction>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Composes the banner alone in a bare activity; taps are recorded in actions rather than
        // acted on.
        activity.setContent { ShotDateEntranceScreen(state, onUiAction = { actions += it }) }
        // Idles the Looper so the composition runs before its nodes are read.
        shadowOf(Looper.getMainLooper()).idle()

        val root = ComposeNodes.root(activity)
        assertTrue(ComposeNodes.texts(root).contains("Shot date is open"))
        // The card is the clickable node whose texts include the title, so the click reaches the
        // banner itself and not some other node.
        val card = ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && "Shot date is open" in ComposeNodes.texts(it) }!!
        card.config[SemanticsActions.OnClick].action!!.invoke()
        // One tap yields exactly one OpenLp action with the state's landing-page URL.
        assertEquals(listOf<EntranceAction>(EntranceAction.OpenLp(state.lpUrl)), actions)
    }
}
