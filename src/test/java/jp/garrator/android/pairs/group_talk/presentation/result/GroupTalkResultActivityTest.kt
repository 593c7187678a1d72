// The group-talk result screen: it shows how the talk ended and, three seconds later, opens the
// after-talk screen that the ending's evaluation names (the host's evaluation when the host ended
// it) and closes itself; its view model holds the app's own ongoing engine handler, as the app's graph makes it.
package jp.garrator.android.pairs.group_talk.presentation.result

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import jp.garrator.android.pairs.group_talk.engine.GroupTalkEngineGraph
import kotlinx.coroutines.cancel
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
import unnamed.AppState
import unnamed.DisposableHolder
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.TextOnlyLayoutBinding
import unnamed.ViewModelFactory
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GroupTalkResultActivityTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * The server starts as the instance is built and is stopped in stop, so it lives for exactly
     * one test, since JUnit builds a fresh instance for each test method.
     */
    private val server = ApiStandIn().start()
    private val holder = DisposableHolder()
    private val scope = AppCoroutineScope()
    /**
     * The store begins at the app's initial state; the subscriptions it registers go into holder,
     * whose composite is disposed in stop.
     */
    private val store = ReducerStore(holder, AppState.initialState(), Reducer)
    /**
     * The graph is built for the first listed environment, and its ongoing handler is the one the
     * view model below receives.
     */
    private val graph = GroupTalkEngineGraph(application, store, scope, ApiEndpointSetting.environments().first())

    @After
    fun stop() {
        // The scope is cancelled first, so none of its coroutines are still running while the
        // disposables, the server and the graph are released.
        scope.cancel()
        holder.compositeDisposable().dispose()
        server.stop()
        graph.close()
    }

    @Test
    fun aTalkTheHostEndedOpensTheHostsEvaluation() {
        val room = GroupTalkRoom.ID(7)
        val host = CoreUserType.ID("host")
        // The talk ended by the host as a guest sees it, carrying the host's id that the router
        // call is expected to receive.
        val result = GroupTalkResult.Ongoing.ForGuest.EndedByHost(host)
        val asked = mutableListOf<List<Any?>>()
        val afterTalk = Intent("after-talk")
        // Every ScreenIntentRouter call is recorded as its method name plus its arguments after
        // the first, and each call answers with afterTalk; dropping the first argument lets the
        // record compare against just room and host.
        val router = Proxy.newProxyInstance(ScreenIntentRouter::class.java.classLoader, arrayOf(ScreenIntentRouter::class.java)) { _, method, args ->
            asked += listOf(method.name) + args.drop(1)
            afterTalk
        } as ScreenIntentRouter
        val controller = Robolectric.buildActivity(GroupTalkResultActivity::class.java, GroupTalkResultActivity.newIntent(application, room, result))
        // Both factory and appRouter are assigned before setup(), which runs onCreate and onward,
        // so the activity uses them from its first lifecycle step.
        controller.get().factory = object : ViewModelFactory<GroupTalkResultViewModel> {
            override fun create(handle: SavedStateHandle) =
                GroupTalkResultViewModel(application, store, result, graph.ongoing)
        }
        controller.get().appRouter = router
        val screen = controller.setup().get()
        // Runs the work already posted to the main looper, so the first layout is in place before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The content's first child is bound as a text-only layout, and its text must equal string
        // resource h8.
        assertEquals(application.getString(StringResources2.h8), TextOnlyLayoutBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).textView.text.toString())
        // Right after the screen appears, nothing has been routed yet.
        assertTrue(asked.isEmpty())

        // Moves the main looper's clock forward by three seconds, which runs every delayed task
        // that falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        // Exactly one routing call was made, createHostRoomIntent, and it received the room and
        // the host from the result.
        assertEquals(listOf(listOf("createHostRoomIntent", room, host)), asked)
        // The intent the router returned is the one that was started.
        assertEquals(afterTalk, shadowOf(screen).nextStartedActivity)
        assertTrue(screen.isFinishing)
    }
}
