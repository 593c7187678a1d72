// After a talk as the app reaches it (HostedPairs, the API stand-in), signed in on a device in Japan: a talk
// that its host ended shows the result screen, which opens the after-talk screen (GroupTalkAfterTalkActivity) at the
// host's evaluation (GroupTalkHostEvaluationFragment, injected by GroupTalkGraph); the user picks a rating and goes on:
// POST group_call/rating, then the approach screen (GroupTalkApproachFragment), whose list shows the host as a row; its like
// button sends a like to the host at the stand-in. The host sees the ratings that their rooms received: the home tab's
// group-talk page's action bar, its host motivation button, opens the user-rating sheet (GET group_call/rating).
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation

import android.app.Activity
import android.content.DialogInterface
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
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import java.time.ZonedDateTime
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkAfterTalkActivity
import jp.garrator.android.pairs.group_talk.presentation.approach.GroupTalkApproachFragment
import jp.garrator.android.pairs.group_talk.presentation.approach.GroupTalkApproachViewModel
import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultActivity
import jp.garrator.android.pairs.group_talk.presentation.user_rating.GroupTalkUserRatingBottomSheetDialog
import jp.garrator.android.pairs.top.ui.TopActivity
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import standin.api.GroupTalkAfterTalk
import standin.api.GroupTalkRooms

/**
 * Both tests run the whole app as HostedPairs against one ApiStandIn, started in the companion and
 * shared. The 2000dp-tall screen lets long lists lay out more rows at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class GroupTalkAfterTalkFromStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun paceFrames() {
        // With the choreographer paused and 16 ms frames, frames run only as the main looper's
        // clock advances. Each idleFor(50 ms) in await lets about three frames run.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun resetFrames() {
        // Puts the frame pacing back to unpaused with 1 ms frames, so later tests in the process
        // see Robolectric's default pacing.
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
    }

    @Test
    fun theGuestRatesTheHostAfterATalkTheHostEnded() {
        val user = api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true }
        // The signed-in user is stored as the app's session before any activity starts, so the
        // screens' requests are made as this user.
        AppStart().storeSession(user)
        // The host partner is added to the server's state. Its like field is how the end of this
        // test sees the like arrive.
        val host = ApiStandIn.Partner("host1", "Ren", "M", 31).also { api.state.partners += it }
        api.state.likeBalance = 10
        // Two rating items with ids 1 and 2 (index plus one). Tapping "Kind" is what posts id 1
        // below.
        val items = listOf("Kind", "Funny").mapIndexed { i, name ->
            buildJsonObject { put("id", i + 1); put("name", name); put("sort", i); put("url", "about:blank"); put("category", 1); put("width", 24); put("height", 24) }
        }
        // Adds the items under user_rating_items while keeping every other master key.
        api.state.setMaster(JsonObject(api.state.master + ("user_rating_items" to JsonArray(items))))
        val now = ZonedDateTime.now()
        // Room 71 started 30 minutes ago, with the host listed first and the signed-in user
        // second.
        api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(
            71, "Tea time", "ongoing", 6, now.minusMinutes(30), now,
            members = listOf(GroupTalkRooms.Member("host1", "Ren", 31, isHost = true), GroupTalkRooms.Member(user.id, "Aki", 31)),
        )
        Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup()

        val ended = GroupTalkResult.Ongoing.ForGuest.EndedByHost(CoreUserType.ID("host1"))
        // The result screen gets room 71 and the guest-side outcome "ended by host", with host1's
        // id.
        val result = Robolectric.buildActivity(GroupTalkResultActivity::class.java, GroupTalkResultActivity.newIntent(app, GroupTalkRoom.ID(71), ended)).setup().get()
        // Advances the main looper's clock by 3 seconds. By then the result screen must have
        // started its next activity, which the !! on the next line requires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val opened = shadowOf(result).nextStartedActivity!!
        assertEquals(GroupTalkAfterTalkActivity::class.java.name, opened.component!!.className)
        // Robolectric only records the start, so the recorded intent is built into a real activity
        // here.
        val afterTalk = Robolectric.buildActivity(GroupTalkAfterTalkActivity::class.java, opened).setup().get()

        await({ "fragments ${fragments(afterTalk)}; ${texts(afterTalk)}" }) { clickables(afterTalk, "Kind").isNotEmpty() }
        Finger.click(clickables(afterTalk, "Kind").single())
        val next = app.getString(unnamed.R.string.next)
        // The wait ends once the next button's node has no Disabled property. It also ends if
        // there is not exactly one such node, and then single() below fails.
        await({ texts(afterTalk).toString() }) {
            clickables(afterTalk, next).singleOrNull()?.config?.getOrNull(SemanticsProperties.Disabled) == null
        }
        Finger.click(clickables(afterTalk, next).single())

        // Waits until the approach fragment has a view. The failure message shows the ratings the
        // server has recorded.
        await({ "ratings ${api.state.groupTalkAfterTalk.ratings}; fragments ${fragments(afterTalk)}" }) {
            fragments(afterTalk).any { it is GroupTalkApproachFragment && it.view != null }
        }
        // Expects one rating: this user, room 71, item ids [1] ("Kind"). The filter is needed
        // because the shared server may also hold the other test's rating for room 72.
        assertEquals(listOf(GroupTalkAfterTalk.Rating(user.id, 71, listOf(1))), api.state.groupTalkAfterTalk.ratings.filter { it.roomId == 71L })

        // The approach list shows the room's other member, the host, as a row.
        val approach = fragments(afterTalk).filterIsInstance<GroupTalkApproachFragment>().single()
        // The failure message reads the approach view model's UI state through ViewModelProvider
        // on the fragment.
        await({ "state ${ViewModelProvider(approach)[GroupTalkApproachViewModel::class.java].uiState.value}; views ${textViews(afterTalk.window.decorView)}" }) {
            // roots() measures and lays out each Compose root, so calling it first brings Compose
            // content up to date before the TextViews are read.
            roots(afterTalk.window.decorView)
            "Ren" in textViews(afterTalk.window.decorView)
        }

        // Its like button sends a like to the host (after the approach flow's confirmation, if it asks).
        Finger.tap(afterTalk.findViewById<View>(unnamed.ResourceIds.approachButton)!!)
        // Each round taps the positive button of any showing AlertDialog under a DialogFragment,
        // then checks for the like. With no dialog, the round only checks.
        await({ "fragments ${fragments(afterTalk)}" }) {
            fragments(afterTalk).filterIsInstance<DialogFragment>().mapNotNull { it.dialog as? AlertDialog }
                .filter { it.isShowing }.forEach { Finger.tap(it.getButton(DialogInterface.BUTTON_POSITIVE)) }
            // Stays null until the server records a like to host1.
            host.like != null
        }
    }

    @Test
    fun theHostMotivationButtonShowsTheRatingsTheHostsRoomsReceived() {
        val user = api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true }
        AppStart().storeSession(user)
        // Leaves only a group-talk page, so the home tab shows that page.
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Group talk", "group_talk")
        val items = listOf("Kind", "Funny").mapIndexed { i, name ->
            buildJsonObject { put("id", i + 1); put("name", name); put("sort", i); put("url", "about:blank"); put("category", 1); put("width", 24); put("height", 24) }
        }
        api.state.setMaster(JsonObject(api.state.master + ("user_rating_items" to JsonArray(items))))
        val now = ZonedDateTime.now()
        api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(
            72, "Night owls", "ongoing", 6, now.minusMinutes(30), now,
            members = listOf(GroupTalkRooms.Member(user.id, "Aki", 31, isHost = true), GroupTalkRooms.Member("guest1", "Mio", 28)),
        )
        // guest1 rated room 72 with item 2 ("Funny"). Item 1 ("Kind") was given by no one.
        api.state.groupTalkAfterTalk.ratings += GroupTalkAfterTalk.Rating("guest1", 72, listOf(2))
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup().get()

        // The motivation button is found by this label among content descriptions, not among
        // texts.
        val button = app.getString(unnamed.StringResources2.hostMotivationTitle)
        // Keeps the innermost clickable nodes whose own or descendants' descriptions contain the
        // label. A node whose children match is never counted itself.
        fun labelled(node: SemanticsNode): List<SemanticsNode> = node.children.flatMap(::labelled).ifEmpty {
            listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && button in descriptions(it) })
        }
        // Waits until such a node exists, then clicks the first one found.
        await({ texts(top).toString() }) { roots(top.window.decorView).flatMap(::labelled).isNotEmpty() }
        Finger.click(roots(top.window.decorView).flatMap(::labelled).first())

        await({ "fragments ${fragments(top)}; ${texts(top)}" }) {
            // Both conditions must hold: the sheet's dialog is showing and its own window shows
            // "Funny".
            fragments(top).filterIsInstance<GroupTalkUserRatingBottomSheetDialog>().any { it.dialog?.isShowing == true } &&
                "Funny" in sheetTexts(top)
        }
        // "Kind" was never rated, so the sheet must not list it.
        assertTrue("Kind" !in sheetTexts(top))
    }

    /**
     * The content descriptions of the node and all its descendants, the parent's first.
     */
    private fun descriptions(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + node.children.flatMap(::descriptions)

    /** The texts of the user-rating sheet's window. */
    private fun sheetTexts(activity: Activity): List<String> =
        fragments(activity).filterIsInstance<GroupTalkUserRatingBottomSheetDialog>().mapNotNull { it.dialog?.window?.decorView }
            .flatMap(::roots).flatMap(::nodeTexts)

    /**
     * TextView texts in depth-first order. Any view that isn't VISIBLE is skipped with its whole
     * subtree, whether INVISIBLE or GONE.
     */
    private fun textViews(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The cast means only a FragmentActivity can be passed here.
     */
    private fun fragments(activity: Activity) = fragments((activity as FragmentActivity).supportFragmentManager)

    /**
     * Fragments in pre-order: each fragment, then its child fragments, recursively. Fragments
     * nested under others are found too.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(view: View): List<SemanticsNode> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // A Compose root is laid out synchronously first. Then its unmerged semantics tree is
        // used, so merged descendants keep their own texts and click actions.
        view is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(activity: Activity): List<String> = roots(activity.window.decorView).flatMap(::nodeTexts)

    /**
     * The node's texts, then its descendants' in tree order. A node holding several Text entries
     * gives each one.
     */
    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::nodeTexts)

    /** The innermost clickable Compose nodes that show [text]. */
    private fun clickables(activity: Activity, text: String): List<SemanticsNode> {
        // The innermost clickable nodes whose subtree texts, joined with no separator, contain the
        // text. For example, "Ki" and "nd" in child nodes still match "Kind".
        fun search(node: SemanticsNode): List<SemanticsNode> =
            node.children.flatMap(::search).ifEmpty {
                listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in nodeTexts(it).joinToString("") })
            }
        return roots(activity.window.decorView).flatMap(::search)
    }

    /**
     * Polls up to 600 rounds. Each round advances the main looper 50 ms (30 seconds of looper time
     * in all) and sleeps 20 ms of real time so other threads can answer. After the last round,
     * done() is checked once more and the test fails with shown() as the message.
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
         * Set in start() before any test runs; both tests share it and its state.
         */
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            // A device in Japan, where the app's region offers group talk.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            // Started once per class, so its state persists from one test to the next.
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            api.stop()
            // Passing null makes the next TimeZone.getDefault() read the system zone again.
            TimeZone.setDefault(null)
        }
    }
}
