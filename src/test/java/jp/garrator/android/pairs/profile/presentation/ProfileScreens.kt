// What the profile part's tests under HostedPairs share: the stand-in up for the class and a signed-in app, the main
// looper run until a condition holds, the texts that a screen shows (its views, its Compose semantics and its dialogs'
// windows), a tap on a Compose node (its click action), a finger's tap on a toolbar menu's item, and the activity that a
// screen started, built as the app would start it.
package jp.garrator.android.pairs.profile.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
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
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.likefrompartner.ui.widget.LikeCardView
import jp.garrator.android.pairs.top.ui.TopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.api.ApiStandIn

object ProfileScreens {
    /** Signs [nickname] in at the stand-in, with a main photo as every member has, and stores the session as the app's login does. */
    fun signIn(api: ApiStandIn, nickname: String, gender: String): ApiStandIn.User {
        api.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        return api.state.signIn(nickname, gender, "1994-04-01").apply { adEmailOptInConfirmed = true }.also { AppStart().storeSession(it) }
    }

    /** Runs the main looper until [done]; failing, tells what [shown] gives. */
    fun await(shown: () -> Any = { "" }, done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(shown().toString(), done())
    }

    /** The roots of what [activity] shows: its window and the dialogs shown over it. */
    private fun roots(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    fun texts(activity: Activity): List<String> = roots(activity).flatMap(::texts)

    // Compose lays out content that came after its first layout only when it draws, which a window here never does.
    @OptIn(ExperimentalComposeUiApi::class)
    private fun laidOut(view: ViewRootForTest): SemanticsNode = view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode

    fun texts(view: View?): List<String> = when (view) {
        is ViewRootForTest -> nodes(laidOut(view)).flatMap(::ownTexts)
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun ownTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /** The Compose nodes that [activity] shows, its dialogs' too. */
    fun nodes(activity: Activity): List<SemanticsNode> = roots(activity).flatMap(::composeRoots).flatMap(::nodes)

    /** The dialog fragments of type [T] that [activity]'s fragments hold, at any depth. */
    inline fun <reified T : Fragment> dialogsOf(activity: FragmentActivity): List<T> = fragments(activity.supportFragmentManager).filterIsInstance<T>()

    fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun composeRoots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(laidOut(view))
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The clickable Compose nodes that [activity] shows whose own texts, or their children's, hold [text]. */
    fun clickables(activity: Activity, text: String): List<SemanticsNode> =
        nodes(activity).filter { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && nodes(node).any { text in ownTexts(it) }
        }

    fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps [activity]'s toolbar overflow button, then the row of the menu that it opens (a popup window) showing [title]. */
    fun tapMenuItem(activity: Activity, title: String) {
        Finger.tap(views(activity.window.decorView).first { it.javaClass.simpleName == "OverflowMenuButton" && it.isShown })
        var row: View? = null
        await {
            val windows = ReflectionHelpers.callInstanceMethod<List<View>>(
                ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "getWindowViews",
            )
            row = windows.flatMap(::views).firstOrNull { it is TextView && it.text == title && it.isShown }
                ?.let { text -> generateSequence(text) { it.parent as? View }.first { it.parent is AbsListView } }
            row != null
        }
        Finger.tap(row!!)
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The next activity that [from] started, which is to be a [type], built and shown. */
    fun <T : Activity> started(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        await { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * From the incoming tab of the signed-in app: a tap on the top card (a partner who liked the user) opens the
     * multiple-profile screen's card pager, returned once its page shows [name].
     */
    fun cardFromIncomingTab(name: String): MultiplePartnerProfileActivity {
        val app = RuntimeEnvironment.getApplication()
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Incoming, null)).setup().get()
        var card: View? = null
        await { card = top.findViewById<LikeCardView>(R.id.likeCardView)?.getCardStackLayoutManager()?.topView(); card != null && name in texts(card) }
        Finger.tap(card!!)
        val profile = started(top, MultiplePartnerProfileActivity::class.java)
        await { name in texts(profile) }
        return profile
    }

    /**
     * From the Other tab of the signed-in app: a tap on its menu row [menuTitle] opens the list [list], and a tap on the
     * list's row that shows [name] opens the multiple-profile screen's grid pager, which is returned.
     */
    fun gridFromOtherTab(menuTitle: String, list: Class<out FragmentActivity>, name: String): MultiplePartnerProfileActivity {
        val app = RuntimeEnvironment.getApplication()
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Other, null)).setup().get()
        await { clickables(top, menuTitle).isNotEmpty() }
        Finger.click(clickables(top, menuTitle).last())
        val listScreen = started(top, list)
        var row: View? = null
        await({ listScreen.supportFragmentManager.fragments.map { it to texts(it.view) } }) {
            row = listScreen.supportFragmentManager.fragments.mapNotNull { it.view }.flatMap(::rows).firstOrNull { name in texts(it) }
            row != null
        }
        Finger.tap(row!!)
        val profile = started(listScreen, MultiplePartnerProfileActivity::class.java)
        await { profile.supportFragmentManager.fragments.any { it is GridPartnerProfileFragment } }
        return profile
    }

    /**
     * From the home tab of the signed-in app, whose page is the search grid: a tap on its first cell (the clickable that
     * holds a favourite toggle) opens the multiple-profile screen's grid pager, returned once its page shows [name].
     */
    fun gridFromSearch(name: String): MultiplePartnerProfileActivity {
        val app = RuntimeEnvironment.getApplication()
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup().get()
        val cell = {
            nodes(top).firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.ToggleableState) == null &&
                    nodes(node).any { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            }
        }
        await({ texts(top) }) { cell() != null }
        Finger.click(cell()!!)
        val profile = started(top, MultiplePartnerProfileActivity::class.java)
        await({ texts(profile) }) { profile.supportFragmentManager.fragments.any { it is GridPartnerProfileFragment } && name in texts(profile) }
        return profile
    }

    /** The rows of the lists under [view]. */
    private fun rows(view: View): List<View> = when (view) {
        is RecyclerView -> (0 until view.childCount).map(view::getChildAt)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The toggle buttons (a checked state and a tap) that [activity] shows. */
    fun toggles(activity: Activity): List<SemanticsNode> =
        nodes(activity).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
}
