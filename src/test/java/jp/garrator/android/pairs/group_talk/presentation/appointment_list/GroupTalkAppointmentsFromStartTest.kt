// The group talk appointments as the app reaches them (HostedPairs, the API stand-in), signed in on a device
// in Japan: the home tab's group-talk page shows the count of rooms the user registered for; its button sends the room
// list's event to GroupTalkTopFragmentHandler, which opens the appointment list (GroupTalkAppointmentListFragment,
// injected by GroupTalkGraph) in the home tab, listing the registered rooms (GET group_call/talk-list), not the others;
// a row opens the room's detail sheet, where the host reschedules or deletes their room.
package jp.garrator.android.pairs.group_talk.presentation.appointment_list

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wdullaer.materialdatetimepicker.R as PickerR
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.drawn
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.group_talk.presentation.edit.GroupTalkEditRoomStartAtFragment
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialog
import jp.garrator.android.pairs.top.ui.TopActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.api.ApiStandIn
import standin.api.GroupTalkRooms

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class GroupTalkAppointmentsFromStartTest {
    private val app = RuntimeEnvironment.getApplication()

    // Frames come as the clock goes on, one each 16 ms, so the page's animations can't keep the looper busy.
    @Before
    fun paceFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun resetFrames() {
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
    }

    @Test
    fun theGroupTalkPagesAppointmentsButtonListsTheRoomsRegisteredFor() {
        val start = ZonedDateTime.now().plusDays(1)
        val top = openAppointments {
            api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(51, "Morning coffee", "scheduled", 6, start, start.plusMinutes(30), registered = true)
            api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(52, "Night owls", "scheduled", 6, start, start.plusMinutes(30))
        }
        await({ texts(top).toString() }) { "Morning coffee" in texts(top) }
        assertFalse("Night owls" in texts(top))
    }

    // The host's scheduled room, before it may open: its detail's button opens the start-time form
    // (GroupTalkEditRoomStartAtFragment, injected by GroupTalkGraph); a later time picked and sent (PUT group_call/room)
    // moves the room, and the appointments show its new time.
    @Test
    fun theHostMovesTheirRoomsStartFromTheAppointments() {
        val start = ZonedDateTime.now().plusDays(1).withHour(10).truncatedTo(ChronoUnit.HOURS)
        val top = openAppointments(hostsBrunch(start))
        Finger.tap(drawn(openDetail(top, "Our brunch").requireView().findViewById<View>(R.id.action_button)!!))
        var form: GroupTalkEditRoomStartAtFragment? = null
        await({ "fragments ${fragments(top)}" }) {
            form = fragments(top).filterIsInstance<GroupTalkEditRoomStartAtFragment>().firstOrNull()
            form?.view?.isShown == true
        }
        Finger.tap(drawn(form!!.requireView().findViewById<View>(R.id.time_button)!!))
        var picker: TimePickerDialog? = null
        await({ "fragments ${fragments(top)}" }) {
            picker = form!!.childFragmentManager.findFragmentByTag("schedulePickerTimePicker") as TimePickerDialog?
            picker?.view != null
        }
        picker!!.requireView().findViewById<RadialPickerLayout>(PickerR.id.mdtp_time_picker)!!.setTime(Timepoint(15, 0))
        picker!!.requireView().findViewById<View>(PickerR.id.mdtp_ok)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Finger.tap(drawn(form!!.requireView().findViewById<View>(R.id.create_room_button)!!))

        val moved = start.withHour(15).format(DateTimeFormatter.ofPattern(app.getString(R.string.start_at_format)))
        await({ "rooms ${api.state.groupTalkRooms.rooms}; ${texts(top)}" }) { moved in texts(top) }
        assertEquals(start.withHour(15).toInstant(), api.state.groupTalkRooms.rooms.single { it.id == 53L }.startAt.toInstant())
    }

    // The host deletes their scheduled room from its detail (the secondary button, confirmed: DELETE …/delete);
    // the sheet closes and the appointments no longer list it.
    @Test
    fun theHostDeletesTheirRoomFromTheAppointments() {
        val top = openAppointments(hostsBrunch(ZonedDateTime.now().plusDays(1)))
        val detail = openDetail(top, "Our brunch")
        Finger.tap(drawn(detail.requireView().findViewById<View>(R.id.sub_action_button)!!))
        await({ "no confirmation: ${ShadowDialog.getLatestDialog()}" }) { ShadowDialog.getLatestDialog() is AlertDialog }
        Finger.tap(drawn((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)))

        await({ "rooms ${api.state.groupTalkRooms.rooms}; ${texts(top)}" }) { detail.view == null && "Our brunch" !in texts(top) }
        assertTrue(api.state.groupTalkRooms.rooms.none { it.id == 53L })
    }

    // A refresh that fails (the server down as the deleted room's sheet closes) ends: the spinner stops.
    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val top = openAppointments(hostsBrunch(ZonedDateTime.now().plusDays(1)))
        val detail = openDetail(top, "Our brunch")
        api.state.groupTalkRooms.appointmentFailures = 1
        Finger.tap(drawn(detail.requireView().findViewById<View>(R.id.sub_action_button)!!))
        await({ "no confirmation: ${ShadowDialog.getLatestDialog()}" }) { ShadowDialog.getLatestDialog() is AlertDialog }
        Finger.tap(drawn((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)))

        val list = fragments(top).filterIsInstance<GroupTalkAppointmentListFragment>().single()
        await({ "failures left ${api.state.groupTalkRooms.appointmentFailures}; ${texts(top)}" }) {
            api.state.groupTalkRooms.appointmentFailures == 0 && !list.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)!!.isRefreshing
        }
    }

    /** A scheduled room that [user] hosts, from [start]. */
    private fun hostsBrunch(start: ZonedDateTime): (ApiStandIn.User) -> Unit = { user ->
        api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(53, "Our brunch", "scheduled", 6, start, start.plusMinutes(30),
            listOf(GroupTalkRooms.Member(user.id, "Aki", 30, isHost = true)), registered = true)
    }

    /** Signs in a user whose server holds [rooms], and opens the group-talk page's appointments. */
    private fun openAppointments(rooms: (ApiStandIn.User) -> Unit): Activity {
        val user = api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true }
        AppStart().storeSession(user)
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Group talk", "group_talk")
        api.state.groupTalkRooms.rooms.clear()
        rooms(user)
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup().get()

        val button = app.getString(R.string.appointments_title) + " (1)"
        await({ texts(top).toString() }) { clickable(top, button) != null }
        Finger.click(clickable(top, button)!!)
        await({ "fragments ${fragments(top)}; ${texts(top)}" }) { fragments(top).any { it is GroupTalkAppointmentListFragment } }
        return top
    }

    /** Taps the appointment named [name] and waits for its detail sheet to show it. */
    private fun openDetail(top: Activity, name: String): GroupTalkRoomDetailBottomSheetDialog {
        fun titled(view: View): View? = when (view) {
            is TextView -> view.takeIf { it.text.toString() == name && it.isShown }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { titled(view.getChildAt(it)) }
            else -> null
        }
        var row: View? = null
        await({ texts(top).toString() }) { row = titled(top.window.decorView); row != null }
        while (row!!.parent !is RecyclerView) row = row!!.parent as View
        Finger.tap(drawn(row!!))
        var detail: GroupTalkRoomDetailBottomSheetDialog? = null
        await({ "fragments ${fragments(top)}" }) {
            detail = fragments(top).filterIsInstance<GroupTalkRoomDetailBottomSheetDialog>().firstOrNull()
            detail?.view?.findViewById<TextView>(R.id.room_name)?.text?.toString() == name
        }
        return detail!!
    }

    private fun fragments(activity: Activity) = fragments((activity as FragmentActivity).supportFragmentManager)

    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The texts on the screen: its views' and its Compose views' semantics. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun texts(activity: Activity): List<String> {
        fun find(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewRootForTest -> nodeTexts(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        return find(activity.window.decorView)
    }

    private fun children(node: SemanticsNode): List<SemanticsNode> = node.children

    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children(node).flatMap(::nodeTexts)

    /** The innermost clickable Compose node that shows [text]. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun clickable(activity: Activity, text: String): SemanticsNode? {
        fun roots(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun search(node: SemanticsNode): SemanticsNode? =
            children(node).firstNotNullOfOrNull(::search)
                ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in nodeTexts(it).joinToString("") }
        return roots(activity.window.decorView).firstNotNullOfOrNull(::search)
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

        @JvmStatic
        @BeforeClass
        fun start() {
            // A device in Japan, where the app's region offers group talk (the home tab drops its page in Korea).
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
