// The minimized group-talk bar: once a signed-in session's launch has completed and group talk is
// available, the bar's repository recovers the room that the user is in from the API stand-in
// (through the group-talk use case, repository and client) and the bar's view model shows it as a
// recovered, running room, while the app's calling engine handler, in no call yet, reports none of its own.
package jp.garrator.android.pairs.group_talk.minimized.presentation

import android.os.Looper
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLaunchCompletion
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.group_talk.engine.GroupTalkEngineGraph
import jp.garrator.android.pairs.group_talk.minimized.domain.GroupTalkMinimizedRepository
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState
import jp.garrator.android.pairs.system.data.ServiceAvailableClient
import jp.garrator.android.pairs.system.domain.repository.ServiceAvailableRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.DisposableHolder
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ServiceAvailabilityService
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class GroupTalkMinimizedViewModelTest {
    private val server = ApiStandIn().start()
    private val application = RuntimeEnvironment.getApplication()
    // The store listens to the process-wide dispatcher until its holder is disposed.
    private val holder = DisposableHolder()
    private val sessionScope = AppCoroutineScope()
    private val collector = CoroutineScope(Dispatchers.Main)
    private val store = ReducerStore(holder, AppState.initialState(), Reducer)
    // The app's engine handlers, as DaggerAppComponent makes them (the tickets' store and points are not asked here).
    private val graph = GroupTalkEngineGraph(application, store, sessionScope, ApiEndpointSetting.environments().first())

    @After
    fun stop() {
        collector.cancel()
        sessionScope.cancel()
        holder.compositeDisposable().dispose()
        server.stop()
        graph.close()
    }

    @Test
    fun theBarShowsTheRoomThatTheSessionRecovers() {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        server.state.services = ApiStandIn.Services(groupTalk = true)
        val startAt = ZonedDateTime.now().minusMinutes(10)
        server.state.groupTalkRoom = ApiStandIn.GroupTalkRoom(7, "Evening talk", 6, startAt, startAt.plusMinutes(30))

        // A room was started earlier in this session (startOngoingRoom keeps this flag).
        graph.preference.setEnabled(SessionVolatilePreferenceType.Target.HasGroupTalkActiveSession, true)
        val viewModel = GroupTalkMinimizedViewModel(
            GroupTalkMinimizedRepository(
                application, store, graph.groupTalkUseCase,
                ServiceAvailableRepository(ServiceAvailableClient(graph.retrofit.create(ServiceAvailabilityService::class.java), graph.errors)),
                sessionScope, graph.ongoing, graph.waiting, graph.meRepository, graph.environment,
            ),
        )
        var shown: GroupTalkMinimizedState = GroupTalkMinimizedState.Idle
        collector.launch { viewModel.uiState.collect { shown = it.minimizedState } }
        store.setState(
            AppState.initialState().copy(
                launchCompletion = AppLaunchCompletion.Completed,
                sessions = listOf(PartnerState.createLoggedOut(graph.environment).toLoggedIn()),
            )
        )
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown != GroupTalkMinimizedState.Idle) return@repeat
            Thread.sleep(10)
        }

        val room = shown as GroupTalkMinimizedState.RoomState.Pending.TimeAndPeopleNumber
        assertEquals(GroupTalkRoom.ID(7), room.roomId)
        assertEquals(true, room.isRecovered)
        assertEquals(6, room.maxMembers)
        // About 20 of the room's 30 minutes are left: it is running, not near its end.
        assertEquals(GroupTalkMinimizedState.RoomStatusType.Extended, room.status)
    }
}
