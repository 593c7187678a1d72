// The values that screens format into their strings, as the app reaches them from the launcher (HostedPairs, the API
// stand-in), signed in, by finger taps: the search grid's and a community's member cards' ages, the community
// detail's participant count, the message tab's match row's age and the toast of a group talk created for later
// (its name and start time, through the date pattern k6).
package jp.garrator.android.pairs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import jp.garrator.android.pairs.community.ui.detail.CommunityDetailActivity
import jp.garrator.android.pairs.group_talk.presentation.create.GroupTalkCreateRoomFragment
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import kotlinx.serialization.json.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.api.ApiStandIn
import standin.api.GroupTalkRooms

/**
 * HostedPairs is the application, and a 2000dp-tall screen lets more of each list be laid out in
 * one window.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class FormattedStringsFromStartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * With no folder, AppStart keeps only activities and texts and writes no files.
     */
    private val start = AppStart()

    /** Signs in a user of [gender] whose home tab's one page is [page], with [partners] on the server. */
    private fun signIn(gender: String, page: ApiStandIn.HomePage, vararg partners: ApiStandIn.Partner) {
        // The signed-in user's session is stored the way the app's login stores it, and the
        // ad-email opt-in flag is set to true.
        start.storeSession(api.state.signIn("Aki", gender, "1995-04-01").apply { adEmailOptInConfirmed = true })
        // Home pages and partners are replaced, not added to, so each test sees only what it
        // passes, even though the server is shared by the whole class.
        api.state.homePages.clear()
        api.state.homePages += page
        api.state.partners.clear()
        api.state.partners += partners
    }

    @Test
    fun theSearchGridsCellShowsThePartnersAge() {
        signIn("M", ApiStandIn.HomePage("1", "Search", "search_normal"), ApiStandIn.Partner("41", "Mio", "F", 28))
        // launch follows the app's navigation from the launcher; the last screen reached is where
        // the app settled.
        val top = start.launch(start.launcherIntent()).last().activity
        // The expected text comes from the same resource the grid formats, and the assertion pins
        // its form: 28 gives "Partner grid age 28".
        val age = app.getString(R.string.partner_grid_age, 28)
        await({ texts(top).toString() }) { age in texts(top) }
        assertEquals("Partner grid age 28", age)
    }

    @Test
    fun aCommunitysDetailShowsItsParticipantCountAndItsMembersAges() {
        // Partners p1 (31) and p2 (28) become community 1's members, so the detail should show
        // both ages.
        signIn("F", ApiStandIn.HomePage("1", "Communities", "mytag"), ApiStandIn.Partner("p1", "Ren", "M", 31), ApiStandIn.Partner("p2", "Kei", "M", 28))
        api.state.communities.clear()
        api.state.communityCategories.clear()
        api.state.communityCategories += ApiStandIn.CommunityCategory(2, "Food")
        api.state.communities += ApiStandIn.Community(1, "Ramen lovers", participants = 12, categoryId = 2, kinds = setOf("recommend"))
        api.state.communityMembers.members[1] = mutableListOf("p1", "p2")
        val top = start.launch(start.launcherIntent()).last().activity
        await({ texts(top).toString() }) { clickable(top, "Ramen lovers") != null }
        Finger.click(clickable(top, "Ramen lovers")!!)
        var intent: Intent? = null
        // The detail activity's start is taken from the top activity's shadow and built by hand,
        // since launch has already returned.
        await { intent = shadowOf(top).nextStartedActivity; intent != null }
        assertEquals(CommunityDetailActivity::class.java.name, intent!!.component!!.className)
        val detail = Robolectric.buildActivity(CommunityDetailActivity::class.java, intent).setup().get()

        await({ texts(detail).toString() }) { "Partner grid age 31" in texts(detail) && "Partner grid age 28" in texts(detail) }
        // Accepts "male" or "female" wording, then the participant count 12, then one more number.
        val count = Regex("Participants for (fe)?male 12 \\d+")
        assertTrue(texts(detail).toString(), texts(detail).any(count::matches))
    }

    @Test
    fun theMessageTabsMatchRowShowsThePartnersAge() {
        val now = ZonedDateTime.now()
        signIn("F", ApiStandIn.HomePage("1", "Search", "search_normal"),
            ApiStandIn.Partner("7", "Yui", "M", 30, like = JsonObject(emptyMap()), likedAt = now, likedMeAt = now))
        api.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        val top = start.launch(start.launcherIntent()).last().activity
        await { top.findViewById<View>(R.id.navigation_message)?.isShown == true }
        Finger.tap(top.findViewById(R.id.navigation_message)!!)
        await({ texts(top).toString() }) { "Matching partner age 30" in texts(top) }
    }

    // A room created for later closes the form with a toast of its name and start time (k6, a date pattern).
    @Test
    fun aGroupTalkCreatedForLaterToastsItsNameAndStartTime() {
        api.state.ageProofStatus = 1
        api.state.groupTalkRooms.freeStarts = 1
        signIn("F", ApiStandIn.HomePage("1", "Group talk", "group_talk"))
        val now = ZonedDateTime.now()
        api.state.groupTalkRooms.rooms.clear()
        // Two rooms fill the group talk tab: one waiting now and one scheduled three days ahead.
        api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(61, "Tea time", "waiting", 6, now, now.plusMinutes(30))
        api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(63, "Sunday brunch", "scheduled", 6, now.plusDays(3), now.plusDays(3).plusMinutes(30))
        val top = start.launch(start.launcherIntent()).last().activity
        val more = app.getString(R.string.group_talk_section_header_button_label)
        await({ texts(top).toString() }) { clickable(top, more) != null }
        Finger.click(clickable(top, more)!!)
        // The failure message lists the fragment tree and the texts, so a stuck navigation shows
        // where it stopped.
        await({ "fragments ${fragments(top)}; ${texts(top)}" }) { top.findViewById<View>(R.id.create_talk_button)?.isShown == true }
        // The first tap on the create button opens the guideline; once the guideline is accepted,
        // the second tap opens the form.
        Finger.tap(top.findViewById(R.id.create_talk_button)!!)
        acceptGuideline(top)
        Finger.tap(top.findViewById(R.id.create_talk_button)!!)

        var form: GroupTalkCreateRoomFragment? = null
        await({ "fragments ${fragments(top)}" }) {
            form = fragments(top).filterIsInstance<GroupTalkCreateRoomFragment>().firstOrNull()
            form?.view?.isShown == true
        }
        // The form's first opening shows the room rules; OK closes them.
        var rules: AlertDialog? = null
        // The rules are an AlertDialog held by a DialogFragment in the form's child fragment
        // manager; only a showing one counts.
        await({ "fragments ${fragments(top)}" }) {
            rules = form!!.childFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>()
                .firstNotNullOfOrNull { it.dialog as? AlertDialog }?.takeIf { it.isShowing }
            rules != null
        }
        Finger.tap(rules!!.getButton(DialogInterface.BUTTON_POSITIVE))
        val view = form!!.requireView()
        // title_input is either an EditText itself or holds one, in which case the first EditText
        // among its descendants gets the name.
        view.findViewById<View>(R.id.title_input)!!.let { input ->
            (input as? EditText ?: descendants(input).filterIsInstance<EditText>().first()).setText("Night owls")
        }
        // The form settles (its layout, the closed rules' window) before the finger comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Choosing start_later_row before submitting is what makes the new room scheduled rather
        // than waiting.
        Finger.tap(view.findViewById(R.id.start_later_row)!!)
        Finger.tap(view.findViewById(R.id.submit_button)!!)

        // The room is looked up on the server by name; single fails if the form created it twice.
        await({ "rooms ${api.state.groupTalkRooms.rooms}" }) { api.state.groupTalkRooms.rooms.any { it.name == "Night owls" } }
        val room = api.state.groupTalkRooms.rooms.single { it.name == "Night owls" }
        assertEquals("scheduled", room.status)
        // The start time is formatted in the device zone set in start(), with month, day and hour
        // unpadded and minutes always two digits.
        val startAt = room.startAt.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("M/d H:mm"))
        // The toast must show a fixed prefix, then the room name, then that formatted start time.
        await({ "toast ${toastText()}" }) { toastText() == "W8 Night owls $startAt" }
    }

    /**
     * Null when no toast has been shown or its view has no toast_message.
     */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_message)?.text?.toString()

    /** Accepts the room guideline that the app has just opened: ticks it, accepts. */
    private fun acceptGuideline(top: Activity) {
        var opened: Intent? = null
        // nextStartedActivity removes each intent as it reads it; the first one found is taken to
        // be the guideline.
        await({ "no guideline opened; ${texts(top)}" }) { shadowOf(top).nextStartedActivity?.also { opened = it } != null }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(opened!!.component!!.className) as Class<Activity>
        val guideline = Robolectric.buildActivity(type, opened).setup().get()
        // The checkbox is ticked before accept is tapped; the guideline must finish, or the wait
        // fails.
        Finger.tap(guideline.findViewById(R.id.agreement_check_box)!!)
        Finger.tap(guideline.findViewById(R.id.accept_button)!!)
        await({ "the guideline stays open" }) { guideline.isFinishing }
    }

    /**
     * Depth-first, parent before children, starting with the view itself.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    private fun fragments(activity: Activity) = fragments((activity as FragmentActivity).supportFragmentManager)

    /**
     * Recurses into each fragment's child manager, so nested fragments such as the create form are
     * found.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The texts on the screen: its shown views' and its Compose views' semantics. */
    private fun texts(activity: Activity): List<String> =
        descendants(activity.window.decorView).filter { it.isShown }.flatMap { view ->
            when (view) {
                is TextView -> listOf(view.text.toString())
                else -> emptyList()
            }
        } + roots(activity).flatMap(ComposeNodes::texts)

    /**
     * Each shown Compose root is measured and laid out before its semantics are read, so content
     * composed since its last layout is included.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<SemanticsNode> =
        descendants(activity.window.decorView).filterIsInstance<ViewRootForTest>().filter { (it as View).isShown }
            .map { it.also { root -> root.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode }

    /** The innermost clickable Compose node that shows [text]. */
    private fun clickable(activity: Activity, text: String): SemanticsNode? {
        // Searches children before the node itself, so the innermost clickable node whose texts
        // include text wins over clickable ancestors.
        fun search(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::search)
                ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in ComposeNodes.texts(it) }
        return roots(activity).firstNotNullOfOrNull(::search)
    }

    /**
     * Up to 600 rounds of 50 ms looper time and a 20 ms sleep, about 30 s of looper time and at
     * least 12 s of real time; shown builds the failure message only if done never holds.
     */
    private fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(shown(), done())
    }

    companion object {
        /**
         * One server for every test in the class, started in start() and stopped in stop().
         */
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            // A device in Japan, where the app's region offers group talk.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            // The time zone is set before the server starts, so times created on either side use
            // the Tokyo zone.
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            api.stop()
            // TimeZone.setDefault(null) restores the JVM's own default zone for the tests that run
            // after this class.
            TimeZone.setDefault(null)
        }
    }
}
