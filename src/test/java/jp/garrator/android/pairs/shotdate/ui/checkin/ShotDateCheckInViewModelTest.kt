// The check-in sheet's rules (ShotDateCheckInViewModel as ShotDateGraph builds it, over the API stand-in): what the
// user's state makes of the sheet (ready with the time left, canceled once the time is over or timed out, closed once
// the cancel is read), the ticket that decides the confirmation, and the check-in's way on or why it failed.
package jp.garrator.android.pairs.shotdate.ui.checkin

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateBoxRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateCallRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateCheckInRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateBoxUseCase
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateCallUseCase
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateCheckInUseCase
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.CallUnavailable
import unnamed.CheckInEvent
import unnamed.CheckInFailed
import unnamed.CloseScreen
import unnamed.FirebaseRemoteConfigValues
import unnamed.FlowSource
import unnamed.GotoVoiceChat
import unnamed.GroupTalkServiceHandler
import unnamed.MeRepository
import unnamed.NtpClockRepository
import unnamed.OpenTicketConsumption
import unnamed.OverTimeError
import unnamed.SessionModule
import unnamed.ShotDateService

/**
 * Robolectric supplies the Application used below and a main Looper that the tests advance by hand
 * through shadowOf.
 */
@RunWith(RobolectricTestRunner::class)
class ShotDateCheckInViewModelTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a freshly started
     * server; its state is what the tests edit to steer what the view model reads, and stop()
     * shuts it down.
     */
    private val server = ApiStandIn().start()
    private val module = SessionModule(ApiEndpointSetting.environments().first())
    /**
     * ShotDateClient wraps the Retrofit service from the first listed endpoint environment,
     * together with the module's exception mapper; every repository built in sheet() shares this
     * one client.
     */
    private val client = ShotDateClient(module.provideRetrofit(OkHttpClient()).create(ShotDateService::class.java), module.provideExceptionMapper())
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Coroutines launched here are posted to the main Looper, so the event collectors only make
     * progress while await idles it; stop() cancels the scope after each test.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Me is decoded with unknown keys ignored and then mapped through its schema; the one image
     * URL is the value the Ready state's iconUri is checked against.
     */
    private val me = Json { ignoreUnknownKeys = true }.decodeFromString(
        MeResponse.serializer(),
        """{"id": "u1", "age": 30, "gender": "M", "nickname": "Aki", "birthday": "1994-04-01",
            "created_at": "2024-01-01T00:00:00+09:00", "date_to_give_like": "2024-01-02T00:00:00+09:00",
            "images": [{"id": 1, "image_type": 1, "review_status": 1, "sort": 1, "url": "https://example.invalid/me.png"}],
            "point_log": {"instance": {"balance": 0}, "next_expiration_date": ""},
            "setting": {"friends_updated_at": "2024-01-01T00:00:00+09:00", "pickup_possible_date": "2024-01-01T00:00:00+09:00",
                        "pickup_push_at": "09:00", "updated_at": "2024-01-01T00:00:00+09:00"}}""",
    ).toMeSchema().toMe()

    /**
     * A dynamic proxy whose every call throws UnsupportedOperationException naming the method, so
     * a MeRepository member the view model uses without an override below fails the test loudly.
     */
    private val otherMembers = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as MeRepository

    /**
     * Interface delegation forwards every member to the proxy except fetchMe, which succeeds with
     * the decoded user.
     */
    private val meRepository = object : MeRepository by otherMembers {
        override suspend fun fetchMe(): Result<Me> = Result.success(me)
    }

    /**
     * A remote-config source that emits a false flag and default config values once.
     */
    private val remoteConfig = object : FlowSource {
        override val flagFlow = flowOf(false)
        override val eventsFlow = flowOf(FirebaseRemoteConfigValues())
    }

    /**
     * Runs after the property initializers above, so the server is already started when the user
     * is signed in on it.
     */
    init {
        server.state.signIn("Aki", "M", "1994-04-01")
    }

    @After
    fun stop() {
        // Stops the event collectors launched by sheet() before the server goes down.
        scope.cancel()
        server.stop()
    }

    /**
     * Puts the server's shot date at status 3 in box b1 with theme 1, the state these tests treat
     * as a pending check-in, and sets when the check-in window ends.
     */
    private fun due(endAt: ZonedDateTime) {
        server.state.shotDate.apply { status = 3; boxId = "b1"; themeId = 1; checkInEndAt = endAt }
    }

    /** The sheet's view model as the graph builds it, on the box sheet's arguments, with the events it sends. */
    private fun sheet(): Pair<ShotDateCheckInViewModel, List<CheckInEvent>> {
        // The user-state repository and the view model are built anew on each call, so no
        // repository is shared between the sheets that one test opens.
        val userState = ShotDateUserStateRepository(client, AppCoroutineScope())
        // The saved-state arguments supply the values the Ready state is checked against: box b1,
        // ages 20 to 30 and the theme name "Night walk".
        val viewModel = ShotDateCheckInViewModel(
            app,
            SavedStateHandle(mapOf(
                "box_id" to ShotDateBoxId("b1"), "selected_min_age" to 20, "selected_max_age" to 30,
                "theme_name" to "Night walk", "theme_background" to Uri.EMPTY,
            )),
            ShotDateCallUseCase(ShotDateCallRepository(client)),
            ShotDateCheckInUseCase(userState, ShotDateCheckInRepository(client), meRepository),
            ShotDateBoxUseCase(ShotDateBoxRepository(userState, client), meRepository),
            GroupTalkServiceHandler(app), NtpClockRepository(), remoteConfig,
        )
        // Events collect in arrival order; the tests compare the whole list, so any unexpected
        // extra event fails them.
        val events = mutableListOf<CheckInEvent>()
        scope.launch { viewModel.getEvents().collect { events += it } }
        // Blocks until content is something other than FinishedContent, so the state read right
        // after sheet() returns is the one the view model has loaded.
        await { viewModel.getState().value.content != ShotDateCheckInUiState.FinishedContent }
        return viewModel to events
    }

    /**
     * Polls up to 300 rounds: each round runs the main-Looper work due within the next 50 ms, then
     * sleeps 10 ms to let work on other threads finish. That gives 15 s of Looper time and at
     * least 3 s of real time.
     */
    private fun await(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // Reached only if the condition never held during the loop, so the test fails here.
        assertTrue(done())
    }

    @Test
    fun theSheetIsReadyWhileTheCheckInIsDueAndCanceledOnceItsTimeIsOver() {
        due(ZonedDateTime.now().plusMinutes(5))
        val ready = sheet().first.getState().value.content as ShotDateCheckInUiState.Ready
        assertEquals(ShotDateBoxId("b1"), ready.boxId)
        assertEquals(Uri.parse("https://example.invalid/me.png"), ready.iconUri)
        assertEquals(listOf("Night walk", 20, 30), listOf(ready.themeName, ready.selectedMinAge, ready.selectedMaxAge))
        // Either 4 or 5 is accepted because some time passes between setting the end to now plus 5
        // minutes and the sheet computing the time left.
        assertTrue(ready.remainingMinutes == 4 || ready.remainingMinutes == 5)

        // The status stays 3, but with the end one second in the past the new sheet shows Canceled
        // with the theme name.
        due(ZonedDateTime.now().minusSeconds(1))
        assertEquals(ShotDateCheckInUiState.Canceled("Night walk"), sheet().first.getState().value.content)

        // Timed out at the server: canceled too; reading the cancel takes the user out of the box and closes the sheet.
        server.state.shotDate.status = 4
        val (timedOut, events) = sheet()
        assertEquals(ShotDateCheckInUiState.Canceled("Night walk"), timedOut.getState().value.content)
        timedOut.readCanceled()
        await { events == listOf(CloseScreen) }
        // Reading the cancel moves the server from status 4 to status 1 and clears the box id.
        assertEquals(listOf(1, null), listOf(server.state.shotDate.status, server.state.shotDate.boxId))

        server.state.shotDate.status = 1
        // At status 1 with no box, the sheet shows IdleContent.
        assertEquals(ShotDateCheckInUiState.IdleContent, sheet().first.getState().value.content)
    }

    @Test
    fun theTicketDecidesTheConfirmation() {
        due(ZonedDateTime.now().plusMinutes(5))
        // One free ticket and three paid ones: the event below sets freeCheckIn to true and
        // carries the paid count, 3, as ticketCount.
        server.state.shotDateThemes.apply { freeCount = 1; paidCount = 3 }
        val (free, freeEvents) = sheet()
        free.openConfirmCheckIn()
        await { freeEvents.isNotEmpty() }
        assertEquals(listOf(OpenTicketConsumption(freeCheckIn = true, ticketCount = 3)), freeEvents)

        server.state.shotDateThemes.apply { freeCount = 0; paidCount = 0 }
        val (none, noneEvents) = sheet()
        none.openConfirmCheckIn()
        await { noneEvents.isNotEmpty() }
        // With no ticket of either kind, the only event is CallUnavailable.
        assertEquals(listOf(CallUnavailable), noneEvents)
    }

    @Test
    fun theCheckInGoesOnToTheCallOrTellsWhyItFailed() {
        due(ZonedDateTime.now().plusMinutes(5))
        val (viewModel, events) = sheet()
        // Its time runs out before the user checks in: the server refuses, and the sheet tells why.
        server.state.shotDate.checkInEndAt = ZonedDateTime.now().minusSeconds(1)
        viewModel.checkIn()
        await { events.isNotEmpty() }
        // The view model passes the server's refusal message through in OverTimeError.
        assertEquals(listOf(OverTimeError("The check-in time is over.")), events)

        // The window is reopened on the same view model, so the next check-in succeeds.
        server.state.shotDate.checkInEndAt = ZonedDateTime.now().plusMinutes(5)
        viewModel.checkIn()
        await { events.size == 2 }
        assertEquals(GotoVoiceChat(ShotDateBoxId("b1")), events[1])
        // The successful check-in moves the server from status 3 to status 6.
        assertEquals(6, server.state.shotDate.status)

        // Checked in already, no check-in awaits the user: any other refusal is a failed check-in.
        viewModel.checkIn()
        await { events.size == 3 }
        assertEquals(CheckInFailed, events[2])
        // After the failed check-in, the loading flag is cleared again.
        assertTrue(!viewModel.isLoading())
    }
}
