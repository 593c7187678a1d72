// The from-start group talk tests' way to a waiting room and their looks at the screens: signed in on the API
// stand-in, the home tab's group-talk page, the waiting rooms' "more", a room's detail, join (the room guideline
// accepted first); the texts and clickable Compose nodes on a screen, a list's row by its title, and a wait that lets
// the main looper run.
package jp.garrator.android.pairs.group_talk.presentation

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
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.group_talk.presentation.guideline.GroupTalkRoomGuidelineActivity
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import jp.garrator.android.pairs.top.ui.TopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import standin.api.GroupTalkRooms
import unnamed.GuidelineBinding

object GroupTalkScreens {
    /**
     * Signed in (Aki), the home tab's group-talk page: the waiting rooms' "more", room 81's detail (a waiting room
     * hosted by Mio), join (the guideline accepted first); the intent of the waiting screen that the join opens.
     */
    fun joinTheWaitingRoom(api: ApiStandIn): Intent {
        val app = RuntimeEnvironment.getApplication()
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
        Finger.click(clickables(top, more)[1])
        val detail = openDetail(top, "Tea time")
        val button = detail.requireView().findViewById<View>(R.id.action_button)!!
        Finger.tap(drawn(button))
        acceptGuideline(top)
        await({ "the button stays off" }) { button.isEnabled }
        Finger.tap(drawn(button))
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
        Finger.tap(drawn(binding.agreementCheckBox))
        await({ "the accept button stays off" }) { binding.acceptButton.isEnabled }
        Finger.tap(drawn(binding.acceptButton))
        await({ "the guideline stays open" }) { guideline.isFinishing }
    }

    /** Taps the room named [name] in the room type's list shown, and waits for its detail sheet to show it. */
    private fun openDetail(top: Activity, name: String): GroupTalkRoomDetailBottomSheetDialog {
        var item: View? = null
        await({ texts(top).toString() }) { item = rowOf(top.window.decorView, name); item != null }
        Finger.tap(drawn(item!!))
        var detail: GroupTalkRoomDetailBottomSheetDialog? = null
        await({ "fragments ${fragments((top as FragmentActivity).supportFragmentManager)}" }) {
            detail = fragments((top as FragmentActivity).supportFragmentManager).filterIsInstance<GroupTalkRoomDetailBottomSheetDialog>().firstOrNull()
            detail?.view?.findViewById<TextView>(R.id.room_name)?.text?.toString() == name
        }
        return detail!!
    }

    fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The list row under [view] whose title is [title]. */
    fun rowOf(view: View, title: String): View? {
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
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(root: View): List<String> {
        fun find(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewRootForTest -> nodeTexts(roots(view).single())
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        return find(root)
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
    fun clickables(activity: Activity, text: String): List<SemanticsNode> = clickables(activity.window.decorView, text)

    fun clickables(root: View, text: String): List<SemanticsNode> {
        fun search(node: SemanticsNode): List<SemanticsNode> =
            node.children.flatMap(::search).ifEmpty {
                listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in nodeTexts(it).joinToString("") })
            }
        return roots(root).flatMap(::search)
    }

    /** The Compose nodes under [root] whose description holds [description]. */
    fun described(root: View, description: String): List<SemanticsNode> {
        fun search(node: SemanticsNode): List<SemanticsNode> = node.children.flatMap(::search) +
            listOfNotNull(node.takeIf { node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { description in it } })
        return roots(root).flatMap(::search)
    }

    /** [view] once a frame has laid it out, as a finger finds it on the screen drawn. */
    fun drawn(view: View): View {
        await({ "$view isn't drawn" }) { view.width > 0 && view.height > 0 }
        return view
    }

    fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(shown(), done())
    }
}
