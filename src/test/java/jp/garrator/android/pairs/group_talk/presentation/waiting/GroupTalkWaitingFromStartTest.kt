// Waiting in a group talk room before its start (§14.6) as the app reaches it (HostedPairs, the API and RTC stand-ins),
// signed in on a device in Japan: the home tab's group-talk page, the waiting rooms' "more", a room's tap opens its
// detail; join (the room guideline accepted first) asks for the room's call (POST …/join) and opens
// GroupTalkWaitingActivity, whose engine handler from the app's graph (GroupTalkWaitingEngineHandler) initializes the
// call engine with the call's token, joins the room's call on the RTC stand-ins and enters the waiting room (PUT …/start);
// another member's device joining the call shows among the waiting members; leaving releases the engine and ends the
// waiting into the result screen. The rules it rests on: a call token that the RTC service refuses ends the waiting
// into the result screen; without the call's permissions it asks for them and a refusal shows the error.
package jp.garrator.android.pairs.group_talk.presentation.waiting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.time.ZonedDateTime
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.group_talk.presentation.guideline.GroupTalkRoomGuidelineActivity
import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultActivity
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialog
import jp.garrator.android.pairs.top.ui.TopActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import standin.api.GroupTalkRooms
import standin.rtc.GroupTalkMemberDevice
import standin.rtc.MsbStandIn
import standin.rtc.RtcApiStandIn
import standin.rtc.WebRtcStandIn
import unnamed.ConfirmDialogFragment
import unnamed.GroupTalkLayoutBinding
import unnamed.GuidelineBinding
import unnamed.ServiceUrls

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class GroupTalkWaitingFromStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val msb = MsbStandIn().apply { media = WebRtcStandIn(app) }
    private val rtc = RtcApiStandIn().also { it.msb = msb.start() as MsbStandIn }.start()

    init {
        ServiceUrls.setBaseUrl(rtc.baseUrl)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun stopTheCall() {
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        rtc.stop()
        msb.stop()
    }

    @Test
    fun aMemberJoinsAWaitingRoomsCallAndSeesAnotherMemberJoin() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val waiting = Robolectric.buildActivity(GroupTalkWaitingActivity::class.java, joinTheRoom()).setup().get()
        val binding = GroupTalkLayoutBinding.bind(waiting.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // The engine joined the room's call (its session on the RTC service) and the waiting room took it (PUT …/start).
        await({ "no session in ${synchronized(rtc.state) { rtc.state.rooms.keys }}" }) { sessions() > 0 }
        await({ "the waiting members: ${binding.waitingUserList.adapter?.itemCount}" }) { binding.waitingUserList.adapter != null }
        assertEquals(0, binding.waitingUserList.adapter!!.itemCount)

        val member = GroupTalkMemberDevice(app, rtc, api.state.groupTalkRooms, 81, GroupTalkRooms.Member("m-2", "Ren", 28))
        await({ "the engine isn't on the media server" }) { member.othersOnMediaServer() }
        member.join()
        await({ "the waiting members: ${binding.waitingUserList.adapter!!.itemCount}" }) { binding.waitingUserList.adapter!!.itemCount == 1 }
        member.leave()

        // Leaving (the screen's leave, which the handler takes): the engine leaves the call and is released, and the
        // waiting ends into the result screen.
        waiting.handler.leave()
        assertTheWaitingEndsIntoTheResult(waiting)
    }

    // A call token that the RTC service refuses ends the waiting (the engine's initialize fails) into the result screen;
    // it runs after the member's case, whose leave released the process's engine.
    @Test
    fun aRefusedCallTokenEndsTheWaitingIntoTheResult() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val intent = joinTheRoom()
        synchronized(rtc.state) { rtc.state.users.clear() }

        assertTheWaitingEndsIntoTheResult(Robolectric.buildActivity(GroupTalkWaitingActivity::class.java, intent).setup().get())
    }

    // Without the camera and microphone the waiting room asks for them (VideoCallPermissionActivity); refused, it shows
    // the permission error and joins no call.
    @Test
    fun withoutTheCallsPermissionsTheRoomAsksAndARefusalShowsTheError() {
        val controller = Robolectric.buildActivity(GroupTalkWaitingActivity::class.java, joinTheRoom()).setup()
        var asked: Intent? = null
        await({ "nothing asked" }) { shadowOf(controller.get()).nextStartedActivity?.also { asked = it } != null }
        assertEquals(VideoCallPermissionActivity::class.java.name, asked!!.component!!.className)
        shadowOf(controller.get()).receiveResult(asked, Activity.RESULT_CANCELED, null)
        await({ "fragments ${fragments(controller.get().supportFragmentManager)}" }) {
            fragments(controller.get().supportFragmentManager).any { it is ConfirmDialogFragment }
        }
        assertEquals(0, sessions())
    }

    private fun assertTheWaitingEndsIntoTheResult(waiting: Activity) {
        var opened: Intent? = null
        await({ "nothing opened" }) { shadowOf(waiting).nextStartedActivity?.also { opened = it } != null }
        assertEquals(GroupTalkResultActivity::class.java.name, opened!!.component!!.className)
        assertTrue(waiting.isFinishing)
    }

    /** The sessions in room 81's call on the RTC service. */
    private fun sessions() = synchronized(rtc.state) { rtc.state.rooms["81"]?.sessions?.size ?: 0 }

    /**
     * Signed in, the home tab's group-talk page: the waiting rooms' "more", room 81's detail, join (the guideline
     * accepted first); the intent of the waiting screen that the join opens.
     */
    private fun joinTheRoom(): Intent {
        api.state.ageProofStatus = 1
        val user = api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true }
        // The user's main photo, which the waiting room shows the user with.
        api.state.photos.clear()
        api.state.photos += ApiStandIn.UploadedPhoto("1", ByteArray(0), "photo/1")
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Group talk", "group_talk")
        api.state.groupTalkRooms.rooms.clear()
        val now = ZonedDateTime.now()
        api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(81, "Tea time", "waiting", 6, now, now.plusMinutes(30),
            listOf(GroupTalkRooms.Member("h-1", "Mio", 29, isHost = true)))
        // The app started signed in: the launcher, then its own way to the top screen (the session logs in on the way).
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(user)
        val top = start.launch(launcher).last().activity
        assertEquals(TopActivity::class.java, top.javaClass)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))

        val more = app.getString(R.string.group_talk_section_header_button_label)
        await({ texts(top).toString() }) { clickables(top, more).size >= 2 }
        clickables(top, more)[1].config[SemanticsActions.OnClick].action!!.invoke()
        val detail = openDetail(top, "Tea time")
        val button = detail.requireView().findViewById<View>(R.id.action_button)!!
        button.performClick()
        acceptGuideline(top)
        await({ "the button stays off" }) { button.isEnabled }
        button.performClick()
        var opened: Intent? = null
        await({ "no room opened; ${texts(top)}" }) { shadowOf(top).nextStartedActivity?.also { opened = it } != null }
        assertEquals(GroupTalkWaitingActivity::class.java.name, opened!!.component!!.className)
        return opened!!
    }

    /** Accepts the room guideline that the app has just opened (GroupTalkRoomGuidelineActivity): ticks it, accepts. */
    private fun acceptGuideline(top: Activity) {
        var opened: Intent? = null
        await({ "no guideline opened; ${texts(top)}" }) { shadowOf(top).nextStartedActivity?.also { opened = it } != null }
        assertEquals(GroupTalkRoomGuidelineActivity::class.java.name, opened!!.component!!.className)
        val guideline = Robolectric.buildActivity(GroupTalkRoomGuidelineActivity::class.java, opened).setup().get()
        val binding = GuidelineBinding.bind(guideline.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.agreementCheckBox.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        binding.acceptButton.performClick()
        await({ "the guideline stays open" }) { guideline.isFinishing }
    }

    /** Taps the room named [name] in the room type's list shown, and waits for its detail sheet to show it. */
    private fun openDetail(top: Activity, name: String): GroupTalkRoomDetailBottomSheetDialog {
        var item: View? = null
        await({ texts(top).toString() }) { item = rowOf(top.window.decorView, name); item != null }
        item!!.performClick()
        var detail: GroupTalkRoomDetailBottomSheetDialog? = null
        await({ "fragments ${fragments((top as FragmentActivity).supportFragmentManager)}" }) {
            detail = fragments((top as FragmentActivity).supportFragmentManager).filterIsInstance<GroupTalkRoomDetailBottomSheetDialog>().firstOrNull()
            detail?.view?.findViewById<TextView>(R.id.room_name)?.text?.toString() == name
        }
        return detail!!
    }

    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The list row under [view] whose title is [title]. */
    private fun rowOf(view: View, title: String): View? {
        fun titled(view: View): View? = when (view) {
            is TextView -> view.takeIf { it.text.toString() == title && it.isShown }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { titled(view.getChildAt(it)) }
            else -> null
        }
        var row = titled(view) ?: return null
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** The texts on the screen: its views' and its Compose views' semantics. */
    private fun texts(activity: Activity): List<String> {
        fun find(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewRootForTest -> nodeTexts(roots(view).single())
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        return find(activity.window.decorView)
    }

    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::nodeTexts)

    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The innermost clickable Compose nodes that show [text], in the screen's order. */
    private fun clickables(activity: Activity, text: String): List<SemanticsNode> {
        fun search(node: SemanticsNode): List<SemanticsNode> =
            node.children.flatMap(::search).ifEmpty {
                listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in nodeTexts(it).joinToString("") })
            }
        return roots(activity.window.decorView).flatMap(::search)
    }

    private fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(shown(), done())
    }

    companion object {
        lateinit var api: ApiStandIn

        // A device in Japan, where the app's region offers group talk; the app's graph reads the API's address when
        // the application starts.
        @JvmStatic
        @BeforeClass
        fun start() {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            api.stop()
            TimeZone.setDefault(null)
        }
    }
}
