// Browsing the group talk rooms as the app reaches them (HostedPairs, the API stand-in), signed in on a device
// in Japan: the home tab's group-talk page lists the rooms by section, as does GroupTalkTopActivity's room list, which the
// link to create a room opens; a section's "more" sends the room list's event to
// GroupTalkTopFragmentHandler, which opens that type's whole list in the home tab: the waiting rooms in
// GroupTalkCategorizedRoomListFragment, the scheduled rooms from the picked day on in GroupTalkScheduledRoomListFragment
// (both injected by GroupTalkGraph, their rooms from GET group_call/room); creating a room there first asks for the
// room guideline, then opens the room form, whose entrance restriction the host sets. A room's tap opens its detail sheet, where the user registers for it, or, as its
// host, opens it, buying a talk ticket with points first. The action bar's search button opens the search's
// settings, whose keyword finds the rooms by name (POST group_call/search), a room type a tab.
package jp.garrator.android.pairs.group_talk.presentation.categorized_room_list

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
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
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.time.ZonedDateTime
import java.util.TimeZone
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.drawn
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkTopActivity
import jp.garrator.android.pairs.group_talk.presentation.create.GroupTalkCreateRoomFragment
import jp.garrator.android.pairs.group_talk.presentation.room_list.GroupTalkRoomListFragment
import jp.garrator.android.pairs.group_talk.presentation.create.GroupTalkRoomEntranceRestrictionSettingDetailFragment
import jp.garrator.android.pairs.group_talk.presentation.search.condition.RangeSelectionDialog
import jp.garrator.android.pairs.group_talk.presentation.guideline.GroupTalkRoomGuidelineActivity
import jp.garrator.android.pairs.group_talk.presentation.categorized_room_list.scheduled.GroupTalkScheduledRoomListFragment
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.PairsPointExchangeDialog
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.search.GroupTalkSearchFragment
import jp.garrator.android.pairs.group_talk.presentation.search.setting.GroupTalkSearchSettingFragment
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import jp.garrator.android.pairs.top.ui.TopActivity
import jp.garrator.android.pairs.core.main.ui.dialog.PrivateModeBottomSheetDialog
import jp.garrator.android.pairs.privatemode.presentation.PrivateModeSettingActivity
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
import standin.api.ApiStandIn
import standin.api.GroupTalkRooms
import standin.api.PairsStore
import unnamed.GroupTalkCreateRoomBinding
import unnamed.GuidelineBinding
import unnamed.PickerDialog
import unnamed.PrivateModeBinding

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class GroupTalkRoomListsFromStartTest {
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
    fun theWaitingSectionsMoreListsTheWaitingRooms() {
        val top = startWithRooms()
        Finger.click(moreOf(top, 1))

        await({ "fragments ${fragments(top)}; ${texts(top)}" }) {
            fragments(top).any { it is GroupTalkCategorizedRoomListFragment } && "Tea time" in texts(top)
        }
        assertTrue(app.getString(R.string.group_talk_waiting_rooms_title) in texts(top))
        assertFalse("Late show" in texts(top))
    }

    // The link to create a room (open_group_call_create_room, through the gateway's IntentStackHandler) opens
    // GroupTalkTopActivity, whose graph starts at its room list (GroupTalkRoomListFragment, injected by the app's graph);
    // the link's transition opens the room form over it, and Back shows the list with the server's rooms.
    @Test
    fun theCreateRoomLinkOpensTheGroupTalkTopOverItsRoomList() {
        withRooms()
        val start = AppStart()
        val top = start.launch(start.linkIntent("https://app.example/open_group_call_create_room")).last().activity
        assertEquals(GroupTalkTopActivity::class.java, top.javaClass)
        paceFrames()
        await({ "fragments ${fragments(top)}" }) { fragments(top).any { it is GroupTalkCreateRoomFragment && it.isResumed } }

        (top as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        await({ "fragments ${fragments(top)}; ${texts(top)}" }) {
            fragments(top).any { it is GroupTalkRoomListFragment && it.isResumed } && texts(top).containsAll(listOf("Tea time", "Late show"))
        }
        // Detached and attached again, as a parent that reuses it does, the list holds one copy of its layout.
        val list = top.findViewById<ViewGroup>(R.id.room_list)!!
        val parent = list.parent as ViewGroup
        parent.removeView(list)
        parent.addView(list)
        assertEquals(1, list.childCount)
    }

    @Test
    fun theScheduledSectionsMoreListsTheRoomsFromToday() {
        val top = startWithRooms()
        Finger.click(moreOf(top, 2))

        await({ "fragments ${fragments(top)}; ${texts(top)}" }) {
            fragments(top).any { it is GroupTalkScheduledRoomListFragment } && "Sunday brunch" in texts(top)
        }
        assertFalse("Tea time" in texts(top))
    }

    // Creating a room from the ongoing list, which is empty, meets the guideline the user hasn't accepted yet:
    // the list opens the guideline screen (GroupTalkRoomGuidelineActivity, injected by the app's graph), where ticking the
    // agreement and accepting closes it as accepted.
    @Test
    fun creatingARoomBeforeAcceptingTheGuidelineOpensIt() {
        api.state.ageProofStatus = 1 // verified: the age check lets the create button through to the guideline's
        val top = startWithRooms(ongoing = false)
        Finger.click(moreOf(top, 0))
        await({ "fragments ${fragments(top)}; ${texts(top)}" }) {
            top.findViewById<View>(R.id.create_talk_button)?.isShown == true
        }
        Finger.tap(drawn(top.findViewById<View>(R.id.create_talk_button)!!))

        assertEquals(Activity.RESULT_OK, shadowOf(acceptGuideline(top)).resultCode)
    }

    // For a user in private mode the ongoing list's create button shows the private mode sheet, whose button
    // opens the private mode settings (the sheet shares the list's callback with the age proof sheet's).
    @Test
    fun aPrivateModeUsersCreateButtonOffersThePrivateModeSettings() {
        api.state.ageProofStatus = 1
        api.state.myProfile.values["private_mode_status"] = JsonPrimitive(1)
        val top = startWithRooms(ongoing = false) { it.privateModeActive = true; null }
        Finger.click(moreOf(top, 0))
        await({ "fragments ${fragments(top)}; ${texts(top)}" }) { top.findViewById<View>(R.id.create_talk_button)?.isShown == true }
        Finger.tap(drawn(top.findViewById<View>(R.id.create_talk_button)!!))
        var sheet: PrivateModeBottomSheetDialog? = null
        await({ "fragments ${fragments(top)}" }) { sheet = fragments(top).filterIsInstance<PrivateModeBottomSheetDialog>().firstOrNull(); sheet?.view != null }
        Finger.tap(drawn(PrivateModeBinding.bind(sheet!!.requireView()).cancelButton))
        var opened: Intent? = null
        await({ "nothing opened" }) { shadowOf(top).nextStartedActivity?.also { opened = it } != null }
        assertEquals(PrivateModeSettingActivity::class.java.name, opened!!.component!!.className)
    }

    // With the guideline accepted and a free start left, the ongoing list's create button opens the room form
    // (GroupTalkCreateRoomFragment in the home tab, injected by GroupTalkGraph), where the host names the room and
    // creates it (the room rules shown first), starting now: POST group_call/room, and the new room's waiting screen opens.
    @Test
    fun aHostCreatesARoomFromTheOngoingList() {
        api.state.ageProofStatus = 1
        api.state.groupTalkRooms.freeStarts = 1
        val search = api.state.master["search_condition"]!!.jsonObject
        val ages = listOf(20, 25, 30).mapIndexed { i, age -> buildJsonObject { put("id", age); put("name", "$age"); put("sort", i) } }
        api.state.setMaster(JsonObject(api.state.master + ("search_condition" to JsonObject(search + ("age" to JsonArray(ages))))))
        val top = startWithRooms(ongoing = false)
        Finger.click(moreOf(top, 0))
        await({ "fragments ${fragments(top)}; ${texts(top)}" }) { top.findViewById<View>(R.id.create_talk_button)?.isShown == true }
        Finger.tap(drawn(top.findViewById<View>(R.id.create_talk_button)!!))
        acceptGuideline(top)
        Finger.tap(drawn(top.findViewById<View>(R.id.create_talk_button)!!))

        var form: GroupTalkCreateRoomFragment? = null
        await({ "fragments ${fragments(top)}" }) {
            form = fragments(top).filterIsInstance<GroupTalkCreateRoomFragment>().firstOrNull()
            form?.view?.isShown == true
        }
        // The form's first opening shows the room rules; OK closes them.
        var rules: PickerDialog? = null
        await({ "fragments ${fragments(top)}" }) {
            rules = form!!.childFragmentManager.fragments.filterIsInstance<PickerDialog>().firstOrNull()
            rules?.dialog?.isShowing == true
        }
        Finger.tap(drawn((rules!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)))
        val binding = GroupTalkCreateRoomBinding.bind(form!!.requireView())
        binding.titleInput.binding.inputEditText.setText("Night owls")
        shadowOf(Looper.getMainLooper()).idle()

        // The entrance restriction: the same gender's page, its age row, from 25 in the range dialog; saved, back to the form.
        Finger.tap(drawn(binding.scheduleButton))
        val ageLabel = app.getString(R.string.group_talk_find_condition_age)
        var page: GroupTalkRoomEntranceRestrictionSettingDetailFragment? = null
        await({ "fragments ${fragments(top)}; ${texts(top)}" }) {
            page = fragments(top).filterIsInstance<GroupTalkRoomEntranceRestrictionSettingDetailFragment>().firstOrNull { it.view?.isShown == true }
            page?.view?.let { rowOf(it, ageLabel) } != null
        }
        Finger.tap(drawn(rowOf(page!!.requireView(), ageLabel)!!))
        var range: RangeSelectionDialog? = null
        await({ "fragments ${fragments(top)}" }) {
            range = page!!.childFragmentManager.fragments.filterIsInstance<RangeSelectionDialog>().firstOrNull()
            range?.dialog?.isShowing == true
        }
        range!!.dialog!!.findViewById<NumberPicker>(R.id.lower_picker)!!.value = 2
        Finger.tap(drawn((range!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)))
        await({ texts(top).toString() }) { texts(top).any { it.startsWith("25") } }
        Finger.tap(drawn(top.findViewById<View>(R.id.save_button)!!))
        await({ "fragments ${fragments(top)}" }) { form!!.view?.isShown == true }
        shadowOf(Looper.getMainLooper()).idle()
        Finger.tap(drawn(GroupTalkCreateRoomBinding.bind(form!!.requireView()).submitButton))

        var opened: Intent? = null
        await({ "no room opened; rooms ${api.state.groupTalkRooms.rooms}" }) {
            shadowOf(top).nextStartedActivity?.also { opened = it } != null
        }
        assertEquals(GroupTalkWaitingActivity::class.java.name, opened!!.component!!.className)
        val room = api.state.groupTalkRooms.rooms.single { it.name == "Night owls" }
        assertEquals("waiting", room.status)
        assertTrue(room.members.single().isHost)
        assertEquals("25", room.condition!!["same_gender"]!!.jsonObject["age_lower"]!!.jsonPrimitive.content)
    }

    // A room's tap in the scheduled list opens its detail sheet (GroupTalkRoomDetailBottomSheetDialog,
    // injected by GroupTalkGraph, the room from GET group_call/room/{id}); its button registers the user, first asking
    // for the guideline (the sheet's own opener), then at the server (POST …/register).
    @Test
    fun aRoomsTapOpensItsDetailWhereTheUserRegisters() {
        api.state.ageProofStatus = 1
        val top = startWithRooms()
        Finger.click(moreOf(top, 2))
        val button = openDetail(top, "Sunday brunch").requireView().findViewById<View>(R.id.action_button)!!
        Finger.tap(drawn(button))
        acceptGuideline(top)
        await({ "the button stays off" }) { button.isEnabled }
        Finger.tap(drawn(button))
        await({ "rooms ${api.state.groupTalkRooms.rooms}" }) { api.state.groupTalkRooms.rooms.single { it.id == 63L }.registered }
        assertTrue(api.state.groupTalkRooms.rooms.single { it.id == 63L }.members.any { it.name == "Aki" })
    }

    // A waiting room's and an ongoing room's detail, each tapped in its room type's list, show the room with the
    // secondary button's label (a string: it was a drawable's id, which a button shows as the drawable file's path).
    @Test
    fun aWaitingAndAnOngoingRoomsDetailShowTheRoom() {
        for ((section, name) in listOf(1 to "Tea time", 0 to "Late show")) {
            val top = startWithRooms()
            Finger.click(moreOf(top, section))
            val detail = openDetail(top, name).requireView()
            assertEquals(app.getString(R.string.room_icon), detail.findViewById<TextView>(R.id.sub_action_button)!!.text.toString())
            assertTrue(detail.findViewById<View>(R.id.action_button)!!.isEnabled)
        }
    }

    // The host opens their scheduled room with no free start and no talk ticket: the detail offers a ticket for
    // points (PairsPointExchangeDialog); confirming exchanges the points at the store (POST store/item_exchange), and
    // the room opens (POST …/open) into its waiting screen (GroupTalkWaitingActivity).
    @Test
    fun theHostExchangesPointsForATicketToOpenTheRoom() {
        api.state.ageProofStatus = 1
        api.state.store.pointBalance = 500
        api.state.store.items += PairsStore.Item("group_call_ticket", "group_call_ticket", listOf(PairsStore.Catalog("gt1", 1, 300)))
        val top = startWithRooms { user ->
            val soon = ZonedDateTime.now().plusMinutes(10)
            GroupTalkRooms.Room(64, "Our evening", "scheduled", 6, soon, soon.plusMinutes(30),
                listOf(GroupTalkRooms.Member(user.id, "Aki", 30, isHost = true)), registered = true, requiresOpening = true)
        }
        Finger.click(moreOf(top, 2))
        val detail = openDetail(top, "Our evening")
        val button = detail.requireView().findViewById<View>(R.id.action_button)!!
        Finger.tap(drawn(button))
        acceptGuideline(top)
        await({ "the button stays off" }) { button.isEnabled }
        Finger.tap(drawn(button))

        var exchange: PairsPointExchangeDialog? = null
        await({ "no exchange; ${detail.childFragmentManager.fragments}" }) {
            exchange = detail.childFragmentManager.fragments.filterIsInstance<PairsPointExchangeDialog>().firstOrNull()
            exchange?.view != null
        }
        // A rotation or a restored process rebuilds the dialog from its class name alone.
        FragmentFactory().instantiate(top.classLoader, PairsPointExchangeDialog::class.java.name)
        Finger.tap(drawn(exchange!!.requireView().findViewById<View>(R.id.confirm_button)!!))
        var opened: Intent? = null
        await({ "no room opened; points ${api.state.store.pointBalance}" }) {
            shadowOf(top).nextStartedActivity?.also { opened = it } != null
        }
        assertEquals(GroupTalkWaitingActivity::class.java.name, opened!!.component!!.className)
        assertEquals(200, api.state.store.pointBalance)
        assertEquals(1, api.state.store.stocks["group_call_ticket"])
    }

    // The action bar's search button opens the search's settings (GroupTalkSearchSettingFragment, injected by
    // GroupTalkGraph); the keyword and the search button open the results (GroupTalkSearchFragment), whose first tab
    // lists the ongoing rooms whose name holds the keyword (POST group_call/search).
    @Test
    fun theSearchFindsTheOngoingRoomsByKeyword() {
        val top = startWithRooms { GroupTalkRooms.Room(65, "Early birds", "ongoing", 6, ZonedDateTime.now(), ZonedDateTime.now().plusMinutes(20)) }
        val search = app.getString(unnamed.StringResources2.searchTitle)
        fun labelled(node: SemanticsNode): List<SemanticsNode> = children(node).flatMap(::labelled).ifEmpty {
            listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null &&
                search in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + children(it).flatMap { c -> c.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } })
        }
        await({ texts(top).toString() }) { clickables(top, "Tea time").isNotEmpty() }
        Finger.click(roots(top.window.decorView).flatMap(::labelled).first())

        var settings: GroupTalkSearchSettingFragment? = null
        await({ "fragments ${fragments(top)}" }) {
            settings = fragments(top).filterIsInstance<GroupTalkSearchSettingFragment>().firstOrNull()
            settings?.view?.isShown == true
        }
        settings!!.requireView().findViewById<TextView>(R.id.keyword_input)!!.text = "late"
        shadowOf(Looper.getMainLooper()).idle()
        Finger.tap(drawn(settings!!.requireView().findViewById<View>(R.id.search_button)!!))

        await({ "fragments ${fragments(top)}; ${texts(top)}" }) {
            fragments(top).any { it is GroupTalkSearchFragment && it.view?.isShown == true } && "Late show" in texts(top)
        }
        assertFalse("Early birds" in texts(top))
    }

    /** Accepts the room guideline that the app has just opened (GroupTalkRoomGuidelineActivity): ticks it, accepts. */
    private fun acceptGuideline(top: Activity): Activity {
        var opened: Intent? = null
        await({ "no guideline opened; ${texts(top)}" }) { shadowOf(top).nextStartedActivity?.also { opened = it } != null }
        assertEquals(GroupTalkRoomGuidelineActivity::class.java.name, opened!!.component!!.className)
        val guideline = Robolectric.buildActivity(GroupTalkRoomGuidelineActivity::class.java, opened).setup().get()
        val binding = GuidelineBinding.bind(guideline.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        Finger.tap(drawn(binding.agreementCheckBox))
        await({ "the accept button stays off" }) { binding.acceptButton.isEnabled }
        Finger.tap(drawn(binding.acceptButton))
        await({ "the guideline stays open" }) { guideline.isFinishing }
        return guideline
    }

    /** Taps the room named [name] in the room type's list shown, and waits for its detail sheet to show it. */
    private fun openDetail(top: Activity, name: String): GroupTalkRoomDetailBottomSheetDialog {
        var item: View? = null
        await({ texts(top).toString() }) { item = rowOf(top.window.decorView, name); item != null }
        Finger.tap(drawn(item!!))
        var detail: GroupTalkRoomDetailBottomSheetDialog? = null
        await({ "fragments ${fragments(top)}" }) {
            detail = fragments(top).filterIsInstance<GroupTalkRoomDetailBottomSheetDialog>().firstOrNull()
            detail?.view?.findViewById<TextView>(R.id.room_name)?.text?.toString() == name
        }
        return detail!!
    }

    private fun startWithRooms(ongoing: Boolean = true, own: (ApiStandIn.User) -> GroupTalkRooms.Room? = { null }): Activity {
        withRooms(ongoing, own)
        return Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup().get()
    }

    /** Signs in a user on a device whose server holds a waiting, an ongoing (unless not [ongoing]) and a scheduled room. */
    private fun withRooms(ongoing: Boolean = true, own: (ApiStandIn.User) -> GroupTalkRooms.Room? = { null }) {
        val user = api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true }
        AppStart().storeSession(user)
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Group talk", "group_talk")
        val now = ZonedDateTime.now()
        val later = now.plusDays(3)
        api.state.groupTalkRooms.rooms.clear()
        api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(61, "Tea time", "waiting", 6, now, now.plusMinutes(30))
        if (ongoing) api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(62, "Late show", "ongoing", 6, now.minusMinutes(5), now.plusMinutes(25))
        api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(63, "Sunday brunch", "scheduled", 6, later, later.plusMinutes(30))
        own(user)?.let { api.state.groupTalkRooms.rooms += it }
    }

    /** The [index]th section's "more" button of the group-talk page (ongoing, waiting, scheduled). */
    private fun moreOf(top: Activity, index: Int): SemanticsNode {
        val label = app.getString(R.string.group_talk_section_header_button_label)
        await({ texts(top).toString() }) { clickables(top, label).size == 3 }
        return clickables(top, label)[index]
    }

    private fun fragments(activity: Activity) = fragments((activity as FragmentActivity).supportFragmentManager)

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

    /** The innermost clickable Compose nodes that show [text], in the screen's order. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickables(activity: Activity, text: String): List<SemanticsNode> {
        fun search(node: SemanticsNode): List<SemanticsNode> =
            children(node).flatMap(::search).ifEmpty {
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
