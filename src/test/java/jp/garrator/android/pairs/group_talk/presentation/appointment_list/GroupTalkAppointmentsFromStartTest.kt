// The group talk appointments (§14.11) as the app reaches them (HostedPairs, the API stand-in), signed in on a device
// in Japan: the home tab's group-talk page shows the count of rooms the user registered for; its button sends the room
// list's event to GroupTalkTopFragmentHandler, which opens the appointment list (GroupTalkAppointmentListFragment,
// injected by GroupTalkGraph) in the home tab, listing the registered rooms (GET group_call/talk-list), not the others.
package jp.garrator.android.pairs.group_talk.presentation.appointment_list

import android.app.Activity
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
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import java.time.ZonedDateTime
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.top.ui.TopActivity
import org.junit.After
import org.junit.AfterClass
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
        AppStart().storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Group talk", "group_talk")
        val start = ZonedDateTime.now().plusDays(1)
        api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(51, "Morning coffee", "scheduled", 6, start, start.plusMinutes(30), registered = true)
        api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(52, "Night owls", "scheduled", 6, start, start.plusMinutes(30))
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup().get()

        val button = app.getString(R.string.appointments_title) + " (1)"
        await({ texts(top).toString() }) { clickable(top, button) != null }
        clickable(top, button)!!.config[SemanticsActions.OnClick].action!!.invoke()

        await({ "fragments ${(top as FragmentActivity).supportFragmentManager.fragments}; ${texts(top)}" }) {
            fragments(top).any { it is GroupTalkAppointmentListFragment } && "Morning coffee" in texts(top)
        }
        assertFalse("Night owls" in texts(top))
    }

    private fun fragments(activity: Activity) = (activity as FragmentActivity).supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }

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
