// Waiting in a group talk room before its start as the app reaches it (HostedPairs, the API and RTC stand-ins),
// signed in on a device in Japan: the home tab's group-talk page, the waiting rooms' "more", a room's tap opens its
// detail; join (the room guideline accepted first) asks for the room's call (POST …/join) and opens
// GroupTalkWaitingActivity, whose engine handler from the app's graph (GroupTalkWaitingEngineHandler) initializes the
// call engine with the call's token, joins the room's call on the RTC stand-ins and enters the waiting room (PUT …/start);
// another member's device joining the call shows among the waiting members; the reaction button opens the favourite
// reactions' bar, the start-labelled primary button spends no reaction ticket, a reaction ticket used unlocks the paid
// reactions; leaving releases the engine and ends the waiting into the result screen. The rules it rests on: a call
// token that the RTC service refuses ends the waiting into the result screen; without the call's permissions it asks
// for them and a refusal shows the error.
package jp.garrator.android.pairs.group_talk.presentation.waiting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.PicassoProvider
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.TimeZone
import javax.imageio.ImageIO
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.group_talk.engine.GroupTalkWaitingEngineHandler
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.await
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.drawn
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.described
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.fragments
import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultActivity
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.PairsStoreItemConsumeBottomSheetDialog
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import unnamed.GroupTalkState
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
        // The reactions: a free one and a paid one, which the bar shows locked.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "jp.garrator.android.pairs.com.squareup.picasso")
        val image = File(app.cacheDir, "effect.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        for ((id, free) in listOf("1" to true, "2" to false)) api.state.groupTalkEffects += buildJsonObject {
            put("id", id); put("url", Uri.fromFile(image).toString()); put("is_free", free); put("width", 8); put("height", 8)
            put("updated_at", "2026-01-01T00:00:00+09:00")
        }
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
        // The start-labelled primary button spends no reaction ticket (counted at the end, less the one used below); the
        // reaction button opens the favourite reactions' bar and leaves the screen open.
        api.state.store.stocks["group_call_effect_ticket"] = 2
        Finger.tap(drawn(binding.primaryButton))
        // The reaction button lies below the fold, under the bottom bar: the user scrolls it into view first.
        binding.retryButton.requestRectangleOnScreen(android.graphics.Rect(0, 0, binding.retryButton.width, binding.retryButton.height), true)
        Finger.tap(drawn(binding.retryButton))
        val handler = waiting.handler as GroupTalkWaitingEngineHandler
        await({ "the favourites' bar: ${handler.currentState}" }) { (handler.currentState as? GroupTalkState.Joined)?.isShowingFavoriteReaction == true }
        assertFalse(waiting.isFinishing)
        // The locked reaction's tap offers the reaction ticket; used on the consume sheet, it unlocks the paid reactions
        // (POST …/effect/ticket), camera left off.
        val bar = binding.composeReaction
        await({ "the bar: ${described(bar, "Single image").size}" }) { described(bar, "a lock image").size == 1 }
        Finger.click(described(bar, "Single image")[1])
        var consume: View? = null
        await({ "fragments ${fragments(waiting.supportFragmentManager)}" }) {
            consume = fragments(waiting.supportFragmentManager).filterIsInstance<PairsStoreItemConsumeBottomSheetDialog>()
                .firstOrNull()?.dialog?.window?.decorView?.findViewById(R.id.consume_button)
            consume?.isShown == true
        }
        Finger.tap(drawn(consume!!))
        await({ "no reaction unlocked: ${api.state.store.stocks}" }) { api.state.groupTalkEffectsPaidUntil != null }
        assertFalse((handler.currentState as GroupTalkState.Joined).meSession.isVideoEnabled)
        member.leave()

        // Leaving (the screen's leave, which the handler takes): the engine leaves the call and is released, and the
        // waiting ends into the result screen.
        waiting.handler.leave()
        assertTheWaitingEndsIntoTheResult(waiting)
        assertEquals(1, api.state.store.stocks["group_call_effect_ticket"])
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

    private fun joinTheRoom(): Intent = GroupTalkScreens.joinTheWaitingRoom(api)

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
