// Talking in an ongoing group call and sending a gift in it as the app reaches them (HostedPairs, the API
// and RTC stand-ins), signed in on a device in Japan: the user joins a waiting room from the home tab's group-talk page
// (GroupTalkScreens) and waits in GroupTalkWaitingActivity on the app's own waiting handler; the host's device joins
// the call and starts the talk (PUT …/talk on the server, the StartTalk event on the call's data channel); the user's
// start button enters the talk (PUT …/talk), the engine leaves the waiting call and GroupTalkOngoingActivity opens,
// whose ongoing handler joins the talk's call and shows the host among the members (Sora, listed before the user, never
// joins the call). The host's tile opens the partner sheet, whose gift opens the gift store sheet (as the gift button does for the host, spending nothing); a gift chosen and its point exchange confirmed is sent
// (POST …/gift/send) and reaches the host's device on the call's data channel. The extend button checks the user's
// tickets and offers one; using it extends the talk (PUT …/extend: the ticket is spent, the room's expiry moves, the
// host hears extend_talk); Back, confirmed, leaves the talk (DELETE …/leave) into the result screen. Reactions: the
// host's shows in the talk's animation; the reaction button opens the favourites' bar, whose free reaction reaches the
// host on the call's data channel, and its "show all" opens the full grid; a locked one sends nothing but offers the user's reaction ticket, whose use unlocks
// it (POST group_call/effect/ticket), and then it is sent. Their images are files of the test's (the stand-in serves none).
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.squareup.picasso.PicassoProvider
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.time.ZonedDateTime
import java.util.TimeZone
import javax.imageio.ImageIO
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.PairsStoreItemConsumeBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.await
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.drawn
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.clickables
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.described
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.fragments
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.rowOf
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.texts
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftExchangeBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftSelectBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultActivity
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import standin.api.GroupTalkGifts
import standin.api.GroupTalkRooms
import standin.rtc.GroupTalkMemberDevice
import standin.rtc.MsbStandIn
import standin.rtc.RtcApiStandIn
import standin.rtc.WebRtcStandIn
import unnamed.GroupTalkLayoutBinding
import unnamed.ServiceUrls

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class GroupTalkOngoingFromStartTest {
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
    fun theHostsStartOpensTheTalkWhereAGiftReachesTheHost() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        api.state.store.pointBalance = 1000
        api.state.store.stocks["group_call_ticket"] = 1
        api.state.groupTalkGifts.categories += GroupTalkGifts.Category(
            "group_call_gift_ticket", "Talk tickets", "Start a talk", listOf(GroupTalkGifts.Gift("ticket_3", 3, 250, 100)),
        )
        Robolectric.setupContentProvider(PicassoProvider::class.java, "jp.garrator.android.pairs.com.squareup.picasso")
        val image = File(app.cacheDir, "effect.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        api.state.store.stocks["group_call_effect_ticket"] = 1
        for ((id, free) in listOf("1" to true, "2" to false)) api.state.groupTalkEffects += buildJsonObject {
            put("id", id); put("url", Uri.fromFile(image).toString()); put("is_free", free); put("width", 8); put("height", 8)
            put("updated_at", "2026-01-01T00:00:00+09:00")
        }
        val joined = GroupTalkScreens.joinTheWaitingRoom(api)
        // Sora, a member listed between the host and the user (whom joining appended), never joins the call.
        api.state.groupTalkRooms.rooms.replaceAll { it.copy(members = it.members.take(1) + GroupTalkRooms.Member("s-1", "Sora", 27) + it.members.drop(1)) }
        val waiting = Robolectric.buildActivity(GroupTalkWaitingActivity::class.java, joined).setup().get()
        val binding = GroupTalkLayoutBinding.bind(waiting.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        val host = GroupTalkMemberDevice(app, rtc, api.state.groupTalkRooms, 81, GroupTalkRooms.Member("h-1", "Mio", 29, isHost = true))
        await({ "the engine isn't on the media server" }) { host.othersOnMediaServer() }
        host.join()
        await({ "the waiting members: ${binding.waitingUserList.adapter?.itemCount}" }) { binding.waitingUserList.adapter?.itemCount == 1 }
        // Before the host's start a guest has no start button.
        assertEquals(View.GONE, binding.confirmButton.visibility)

        // The host starts the talk: the host's app asks the server (PUT …/talk) and tells the room on the call.
        val hostUser = ApiStandIn.User("h-1", "Mio", "F", "1996-01-01", ZonedDateTime.now(), "token-h-1")
        api.state.groupTalkRooms.endpoint("PUT", "group_call/room/81/talk", emptyMap(), "", hostUser)
        await({ "the start isn't sent" }) { host.send("""{"event":"start_talk"}""", "event") }
        await({ "no start button: ${texts(waiting)}" }) { binding.confirmButton.visibility == View.VISIBLE && binding.confirmButton.isEnabled }
        Finger.tap(drawn(binding.confirmButton))
        var opened: Intent? = null
        await({ "no talk opened; ${texts(waiting)}" }) { shadowOf(waiting).nextStartedActivity?.also { opened = it } != null }
        assertEquals(GroupTalkOngoingActivity::class.java.name, opened!!.component!!.className)

        val ongoing = Robolectric.buildActivity(GroupTalkOngoingActivity::class.java, opened).setup().get()
        var tile: View? = null
        await({ "the talk's members: ${texts(ongoing)}" }) { tile = rowOf(ongoing.window.decorView, "Mio"); tile != null }

        // The host's reaction shows (sent until the talk's data channel is up).
        val animation = ongoing.findViewById<View>(R.id.animation_reaction_view)!!
        await({ "no reaction shows" }) { host.send("""{"effect_id":1}""", "effect") && described(animation, "reaction icon").isNotEmpty() }
        // The user's free reaction reaches the host; the locked one offers the reaction ticket, whose use unlocks it.
        Finger.tap(drawn(ongoing.findViewById<View>(R.id.reaction_button)!!))
        val bar = ongoing.findViewById<View>(R.id.favorite_reaction_view)!!
        fun tap(index: Int) = Finger.click(described(bar, "Single image").also { assertEquals(2, it.size) }[index])
        val sent = { host.heard.filter { it.filterName.endsWith("effect") }.map { it.content } }
        await({ "the bar: ${described(bar, "Single image").size}" }) { described(bar, "Single image").size == 2 }
        tap(0)
        await({ "the host heard ${sent()}" }) { sent().isNotEmpty() }
        assertEquals(1, described(bar, "a lock image").size)
        tap(1)
        Finger.tap(drawn(sheet<PairsStoreItemConsumeBottomSheetDialog>(ongoing, "").findViewById<View>(R.id.consume_button)!!))
        await({ "the effect tickets: ${api.state.store.stocks}" }) { described(bar, "a lock image").isEmpty() }
        assertEquals(0, api.state.store.stocks["group_call_effect_ticket"])
        assertEquals(listOf("""{"effect_id":1}"""), sent())
        tap(1)
        await({ "the host heard ${sent()}" }) { sent() == listOf("""{"effect_id":1}""", """{"effect_id":2}""") }
        // The bar's "show all" opens the full grid, whose button then closes it.
        Finger.click(clickables(bar, app.getString(R.string.reaction_show_all)).single())
        await({ "the bar: ${texts(bar)}" }) { app.getString(R.string.reaction_close) in texts(bar) }

        // The gift button: the gift store for the host, with nothing spent or sent.
        val price = app.getString(R.string.group_talk_gift_price, 250)
        Finger.tap(drawn(ongoing.findViewById<View>(R.id.gift_button)!!))
        assertEquals(listOf("Mio"), texts(sheet<GroupTalkGiftSelectBottomSheetDialog>(ongoing, price)).filter { it == "Mio" })
        assertEquals(1000 to 0, api.state.store.pointBalance to api.state.groupTalkGifts.sent.size)
        fragments(ongoing.supportFragmentManager).filterIsInstance<GroupTalkGiftSelectBottomSheetDialog>().single().dismissNow()

        // The host's tile: the partner sheet; its gift: the gift store; a gift, its point exchange confirmed: sent.
        Finger.tap(drawn(tile!!))
        val partner = sheet<GroupTalkOngoingPartnerBottomSheetDialog>(ongoing, "ギフトを送る")
        Finger.click(clickables(partner, "ギフトを送る").first())
        val store = sheet<GroupTalkGiftSelectBottomSheetDialog>(ongoing, price)
        Finger.click(clickables(store, price).first())
        val exchange = app.getString(R.string.group_talk_gift_exchange_button_text)
        Finger.click(clickables(sheet<GroupTalkGiftExchangeBottomSheetDialog>(ongoing, exchange), exchange).first())
        await({ "sent: ${api.state.groupTalkGifts.sent}" }) { api.state.groupTalkGifts.sent.isNotEmpty() }
        assertEquals(listOf("h-1" to "ticket_3"), api.state.groupTalkGifts.sent.map { it.receiverId to it.giftId })
        await({ "the host heard ${host.heard.map { it.filterName }}" }) { host.heard.any { it.filterName.endsWith("gift") } }

        val rooms = api.state.groupTalkRooms
        val expiry = rooms.rooms.single().expiredAt
        Finger.tap(drawn(ongoing.findViewById<View>(R.id.extend_button)!!))
        val consume = sheet<PairsStoreItemConsumeBottomSheetDialog>(ongoing, "")
        Finger.tap(drawn(consume.findViewById<View>(R.id.consume_button)!!))
        await({ "the talk ends at ${rooms.rooms.single().expiredAt}" }) { rooms.rooms.single().expiredAt == expiry.plus(rooms.extension) }
        assertEquals(0, api.state.store.stocks["group_call_ticket"])
        await({ "the host heard ${host.heard.map { it.content }}" }) { host.heard.any { "extend_talk" in it.content } }

        ongoing.onBackPressed()
        Finger.tap(drawn(sheet<DecideDialog>(ongoing, "").findViewById<View>(R.id.positive_button)!!))
        await({ "in the talk: ${rooms.inTalk[81]}" }) { rooms.inTalk[81] == setOf("h-1") }
        assertEquals(listOf("Mio", "Sora"), rooms.rooms.single().members.map { it.name })
        await({ "no result opened; ${texts(ongoing)}" }) { shadowOf(ongoing).nextStartedActivity?.also { opened = it } != null }
        assertEquals(GroupTalkResultActivity::class.java.name, opened!!.component!!.className)
        host.leave()
    }

    /** The window of the dialog fragment [T] shown on [activity] once it shows [text]. */
    private inline fun <reified T : DialogFragment> sheet(activity: androidx.fragment.app.FragmentActivity, text: String): View {
        var window: View? = null
        await({ "fragments ${fragments(activity.supportFragmentManager)}" }) {
            window = fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull()?.dialog?.window?.decorView
            window?.let { clickables(it, text).isNotEmpty() || text in texts(it).joinToString("") } == true
        }
        return window!!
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
