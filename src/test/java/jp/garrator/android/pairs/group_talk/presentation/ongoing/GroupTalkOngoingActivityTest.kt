// The ongoing group-talk screen (GroupTalkOngoingActivity.createIntent, as the waiting room, the
// top screen and the talk notification open it): it hands the calling engine the room, the launch
// source and the media flags of its intent, an engine error that leaves the talk running shows the default message,
// and Back asks to confirm ending the talk instead of
// leaving at once (the app's own ongoing engine handler, as the app's graph makes it, but for its initialize, which
// the test records: no call connects, so the talk stays idle).
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.group_talk.domain.repository.GiftMemoryDataSource
import jp.garrator.android.pairs.group_talk.domain.repository.GiftRepository
import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase
import jp.garrator.android.pairs.group_talk.engine.GroupTalkEngineGraph
import jp.garrator.android.pairs.payment.BillingHandler
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.CallingEngineHandler
import unnamed.DisposableHolder
import unnamed.GroupTalkEvent
import unnamed.ProfileRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class GroupTalkOngoingActivityTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val holder = DisposableHolder()
    private val scope = AppCoroutineScope()
    private val store = ReducerStore(holder, AppState.initialState(), Reducer)
    private val graph = GroupTalkEngineGraph(app, store, scope, ApiEndpointSetting.environments().first())

    @After
    fun stop() {
        scope.cancel()
        holder.compositeDisposable().dispose()
        server.stop()
        graph.close()
    }

    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name == "getProfileMasterFlow") emptyFlow<Any>() else error(method.name)
        } as T

    /** The screen for room 41, launched normally, with [engine] and a view model over it, as the app's graph builds it. */
    private fun build(engine: CallingEngineHandler): ActivityController<GroupTalkOngoingActivity> {
        val gifts = GiftUseCase(GiftRepository(graph.groupTalkClient, GiftMemoryDataSource(scope)), engine)
        val controller = Robolectric.buildActivity(
            GroupTalkOngoingActivity::class.java,
            GroupTalkOngoingActivity.createIntent(app, GroupTalkRoom.ID(41), GroupTalkLaunchSource.Normal, true, false),
        )
        controller.get().apply {
            groupTalkOngoingEngineHandler = engine
            factory = object : ViewModelFactory<GroupTalkOngoingViewModel> {
                override fun create(handle: SavedStateHandle) = GroupTalkOngoingViewModel(
                    app, store, BillingHandler(app, fake()), engine, fake(), fake(), gifts, fake<ProfileRepository>(),
                )
            }
        }
        return controller
    }

    @Test
    fun theScreenStartsTheEnginesTalkAndBackAsksToEndIt() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        val initialized = mutableListOf<List<Any>>()
        val engine = object : CallingEngineHandler by graph.ongoing {
            override fun initialize(roomId: GroupTalkRoom.ID, source: GroupTalkLaunchSource, isRecovery: Boolean, isPip: Boolean) {
                initialized += listOf(roomId, source, isRecovery, isPip)
            }
        }
        val controller = build(engine)
        val screen = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf(GroupTalkRoom.ID(41), GroupTalkLaunchSource.Normal, true, false)), initialized)
        // An engine error that leaves the talk running (the handler's Noop) shows the default message.
        engine.postEvent(GroupTalkEvent.GroupTalkEffect.Noop)
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_message)!!
        assertEquals(app.getString(R.string.group_talk_default_message), toast.text.toString())

        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = screen.supportFragmentManager.fragments.filterIsInstance<DecideDialog>().single()
        assertEquals(DecideDialog.Type.EndGroupTalkRoom, asked.requireArguments().getParcelable<DecideDialog.Type>("accept_text_pattern_key"))
        assertEquals(false, screen.isFinishing)
    }

    // The engine asks for a sheet while the screen is stopped (its state saved): that crashed the screen's collection
    // (a sheet can't be shown then), so the talk's Finish that follows never closed the screen; now it does.
    @Test
    fun aSheetAskedForWhileStoppedLeavesTheTalksFinishClosingTheScreen() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        val engine = object : CallingEngineHandler by graph.ongoing {
            override fun initialize(roomId: GroupTalkRoom.ID, source: GroupTalkLaunchSource, isRecovery: Boolean, isPip: Boolean) = Unit
        }
        val controller = build(engine)
        val screen = controller.setup().pause().stop().get()
        engine.postEvent(GroupTalkEvent.GroupTalkEffect.OpenPairsStoreItemConsumeBottomSheetDialogForGroupTalkTicket(1))
        shadowOf(Looper.getMainLooper()).idle()
        engine.postEvent(GroupTalkEvent.GroupTalkEffect.Finish(GroupTalkRoom.ID(41), GroupTalkResult.Ongoing.Error()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, screen.isFinishing)
    }
}
