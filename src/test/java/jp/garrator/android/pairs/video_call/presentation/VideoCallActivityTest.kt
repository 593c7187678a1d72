// The chat's 1:1 calls with a partner on the API stand-in and the RTC engine stand-in, the screens injected by the
// app graph's part for them (CallGraph): a video call (VideoCallActivity.createIntent) and an audio call
// (AudioCallActivity.createIntent) each ask for the call's permissions, then open a room of their type on the server
// and join its channel, wait for the partner (the start posted to their chat), and hanging up leaves the room and
// opens the result screen.
package jp.garrator.android.pairs.video_call.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.IntentCompat
import com.squareup.picasso.PicassoProvider
import dagger.android.AndroidInjector
import java.lang.reflect.Proxy
import java.time.Duration
import jp.garrator.android.pairs.PlainApplication
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.user.usecase.UserUseCase
import jp.garrator.android.pairs.video_call.audio_call.presentation.AudioCallActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.CallGraph
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PartnerRepository
import unnamed.PairsIntentRouter
import unnamed.SessionEventHandler
import unnamed.SessionModule
import unnamed.StringResources2
import unnamed.UserActionListener

@RunWith(RobolectricTestRunner::class)
@Config(application = VideoCallActivityTest.InjectingApp::class)
class VideoCallActivityTest {
    /** Injects the call screens as the app's graph does when they are created. */
    class InjectingApp : PlainApplication() {
        var injector = AndroidInjector<Any> { }
        override fun androidInjector() = injector
    }

    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as InjectingApp
    private val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
    private val posted = mutableListOf<String>()
    private val chat = object : UserActionListener {
        override fun onUserSelected(userId: CoreUserType.ID, userName: String) {
            posted += userName
        }
    }
    private val taro = CallFeatureRecipient.Partner(CoreUserType.ID("2"), "Taro", "")
    private val dating = VideoDateAvailability.Available.Dating("standin", 10)
    private var controller: ActivityController<out Activity>? = null

    init {
        // The app's manifest starts Picasso's provider (which hands Picasso.get() its context) with the app.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "jp.garrator.android.pairs.com.squareup.picasso")
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("2", "Taro", "M", 31)
        val graph = CallGraph(
            app, retrofit, SessionEventHandler(), { chat }, { users() },
            object : MeRepository by fake<MeRepository>() {
                override suspend fun getMe() = Result.failure<Me>(IllegalStateException("not needed"))
            },
            AppCoroutineScope(), PairsIntentRouter(app),
        )
        app.injector = AndroidInjector { screen ->
            if (screen is BaseActivity) screen.eventController = fake<EventController>()
            when (screen) {
                is VideoCallActivity -> graph.inject(screen)
                is AudioCallActivity -> graph.inject(screen)
                is VideoCallResultActivity -> graph.inject(screen)
            }
        }
    }

    // The audio screen's spinner turns endlessly: frames come as the clock goes on, one each 16 ms.
    @Before
    fun frames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        server.stop()
    }

    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> Unit } as T

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    private fun users(): UserUseCase {
        val userClient = UserClient(retrofit.create(UserClient.UserService::class.java), ErrorHandler())
        return UserUseCase(object : PartnerRepository by fake<PartnerRepository>() {
            override suspend fun fetchPartnerDetail(partnerId: String) = userClient.fetchPartner(partnerId).map { it.detailPartner }
        }, fake(), fake())
    }

    /** Grants the permission screen that the call opens first, then waits until the call waits for the partner in its room. */
    private fun <A : BaseActivity> startCall(activity: A, callType: CallFeatureType): A {
        grantPermissions(activity)
        idleUntil { server.state.videoCalls.rooms.singleOrNull()?.events == listOf("waiting") }
        assertEquals(listOf("waiting"), server.state.videoCalls.rooms.single().events)
        assertEquals(callType.id, server.state.videoCalls.rooms.single().callType)
        return activity
    }

    private fun grantPermissions(activity: Activity) {
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val permission = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoCallPermissionActivity::class.java.name, permission.intent.component!!.className)
        shadowOf(activity).receiveResult(permission.intent, Activity.RESULT_OK, null)
    }

    /** After hanging up: the call has left its room, and the screen has opened the result screen and closed. */
    private fun assertEnded(activity: Activity, result: Class<out CallFeatureResult> = CallFeatureResult.Finished::class.java): Intent {
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Robolectric hands the started screens back newest first (the permission screen came first).
        val screen = shadowOf(activity).nextStartedActivity
        assertEquals(VideoCallResultActivity::class.java.name, screen.component!!.className)
        val ended = IntentCompat.getParcelableExtra(screen, CallFeatureResult::class.java.name, CallFeatureResult::class.java)
        assertEquals(result, ended!!.javaClass)
        assertEquals("Taro", ended.recipient.name)
        // The end call goes to the server off the main thread, so it may land after the screen closes.
        idleUntil { !server.state.videoCalls.rooms.single().open }
        assertFalse(server.state.videoCalls.rooms.single().open)
        return screen
    }

    @Test
    fun aVideoCallWaitsForThePartnerInItsRoomAndEndsOnTheResultScreen() {
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, VideoCallActivity.createIntent(app, taro, dating, true))
        this.controller = controller
        val activity = startCall(controller.setup().get(), CallFeatureType.VideoCall)
        assertEquals(listOf(app.getString(StringResources2.callStartedMessage)), posted)

        activity.findViewById<View>(R.id.end_call_button)!!.performClick()
        val result = Robolectric.buildActivity(VideoCallResultActivity::class.java, assertEnded(activity)).setup().get()
        assertEquals(app.getString(R.string.call_end_title_video), result.findViewById<TextView>(R.id.title_view)!!.text)
        assertTrue(result.findViewById<View>(R.id.violation_button)!!.isShown)
    }

    // A partner the server doesn't know: the call opens no room and ends on the result screen as something wrong.
    @Test
    fun aCallWithAPartnerTheServerDoesNotKnowOpensNoRoomAndEndsAsSomethingWrong() {
        val stranger = CallFeatureRecipient.Partner(CoreUserType.ID("9"), "Jiro", "")
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, VideoCallActivity.createIntent(app, stranger, dating, true))
        this.controller = controller
        val activity = controller.setup().get()
        grantPermissions(activity)
        idleUntil { activity.isFinishing }
        val ended = IntentCompat.getParcelableExtra(
            shadowOf(activity).nextStartedActivity, CallFeatureResult::class.java.name, CallFeatureResult::class.java,
        )
        assertEquals(CallFeatureResult.SomethingWrong::class.java, ended!!.javaClass)
        assertTrue(server.state.videoCalls.rooms.isEmpty())
    }

    private fun audioCall(): AudioCallActivity {
        val intent: Intent = AudioCallActivity.createIntent(app, taro, dating)
        val controller = Robolectric.buildActivity(AudioCallActivity::class.java, intent)
        this.controller = controller
        return startCall(controller.setup().get(), CallFeatureType.AudioCall)
    }

    @Test
    fun anAudioCallWaitsForThePartnerInItsRoomAndHangsUpOnTheResultScreen() {
        val activity = audioCall()
        assertEquals(1, posted.size)

        // The control row's buttons in order: speaker, microphone, hang-up.
        idleUntil { clickables(activity).size == 3 }
        clickables(activity).last().config[SemanticsActions.OnClick].action!!.invoke()
        assertEnded(activity)
    }

    private fun clickables(activity: Activity) = generateSequence(listOf(ComposeNodes.root(activity))) { nodes ->
        nodes.flatMap { it.children }.ifEmpty { null }
    }.flatten().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.toList()

    // The engine stand-in's partner never joins: after 40 s of waiting the call leaves its room as not joined.
    @Test
    fun aCallThePartnerDoesNotJoinEndsAfterFortySecondsAsNotJoined() {
        val activity = audioCall()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(38))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEnded(activity, CallFeatureResult.AudioCallPartnerNotJoined::class.java)
    }
}
