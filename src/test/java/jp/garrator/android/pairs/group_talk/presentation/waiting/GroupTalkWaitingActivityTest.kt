// The group-talk waiting room (GroupTalkWaitingActivity.createIntent, as the navigator and the top screen open it) on
// the app's own waiting-room engine handler (GroupTalkWaitingEngineHandler), built as the app's graph builds it
// (GroupTalkEngineGraph), with the app's store signed in as it is whenever the screen opens. The waiting ends into the
// result screen, as ended by the user, when the handler takes the room from what this session joined and finds none
// (a room the session never joined).
package jp.garrator.android.pairs.group_talk.presentation.waiting

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.group_talk.engine.GroupTalkEngineGraph
import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultActivity
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import jp.garrator.android.pairs.payment.BillingHandler
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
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
import standin.api.GroupTalkRooms
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.DirectPurchaseActionHandler
import unnamed.DisposableHolder
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class GroupTalkWaitingActivityTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val holder = DisposableHolder()
    private val scope = AppCoroutineScope()
    private val store = ReducerStore(holder, AppState.initialState(), Reducer)
    private val graph = GroupTalkEngineGraph(app, store, scope, ApiEndpointSetting.environments().first())

    init {
        server.state.signIn("Hanako", "F", "1995-04-01")
        store.setState(AppState.initialState().copy(sessions = listOf(PartnerState.createLoggedOut(graph.environment).toLoggedIn())))
    }

    @After
    fun stop() {
        scope.cancel()
        holder.compositeDisposable().dispose()
        server.stop()
        graph.close()
    }

    /** A [T] that the screen asks nothing of on this path (the router, billing's store, analytics). */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name == "getProfileMasterFlow") emptyFlow<Any>() else error(method.name)
        } as T

    @Test
    fun aRoomThatTheSessionNeverJoinedEndsTheWaitingIntoTheResult() {
        val now = ZonedDateTime.now()
        server.state.groupTalkRooms.rooms += GroupTalkRooms.Room(41, "Cafe talk", "waiting", 6, now, now.plusMinutes(30))

        assertTheWaitingEndsIntoTheResult(GroupTalkRoom.ID(41))
    }

    /** Opens the waiting screen of [roomId] as a member; it opens the result screen and finishes. */
    private fun assertTheWaitingEndsIntoTheResult(roomId: GroupTalkRoom.ID) {
        val controller = Robolectric.buildActivity(
            GroupTalkWaitingActivity::class.java,
            GroupTalkWaitingActivity.createIntent(app, roomId, false),
        )
        controller.get().apply {
            handler = graph.waiting
            appRouter = fake()
            reactionTicketViewHelper = DirectPurchaseActionHandler(appRouter, WebViewUrlProvider(graph.environment, app))
            factory = object : ViewModelFactory<GroupTalkWaitingViewModel> {
                override fun create(handle: SavedStateHandle) = GroupTalkWaitingViewModel(
                    app, graph.meRepository, graph.waiting, BillingHandler(app, fake()), fake(), graph.partnerRepository, FeatureFlagRepository(),
                )
            }
        }
        val screen = controller.setup().get()
        var opened: Intent? = null
        repeat(200) {
            if (opened != null) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            opened = shadowOf(screen).nextStartedActivity
            Thread.sleep(20)
        }

        assertEquals(GroupTalkResultActivity::class.java.name, opened?.component?.className)
        assertTrue(screen.isFinishing)
    }
}
