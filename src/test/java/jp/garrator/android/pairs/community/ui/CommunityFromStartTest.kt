// The community top and a community's members as the app reaches them from the launcher (HostedPairs, the API
// stand-in), signed in: the home tab's community page shows the server's communities; a tapped community opens its
// detail screen (CommunityDetailActivity, injected by CommunityDetailGraph), which shows the count of its members and
// their cards; a tapped card opens the member's profile (MultiplePartnerProfileActivity). A tapped category opens its
// table, whose create button (below the pinned toolbar) opens the creation form, which shows no raw placeholder: without
// a name it only shows its notice; with a typed name, the category and a cover from the photo picker (cropped) it
// creates the community. The floating discover button opens the discover screen. Native graphics measure text as a
// device does (the legacy graphics' taller lines had moved the create button out from under the toolbar).
package jp.garrator.android.pairs.community.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Spinner
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.yalantis.ucrop.UCrop
import java.io.File
import java.time.Duration
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.community.ui.create.CreateCommunityActivity
import jp.garrator.android.pairs.community.ui.detail.CommunityDetailActivity
import jp.garrator.android.pairs.community.ui.discover.CommunityDiscoverActivity
import jp.garrator.android.pairs.community.ui.table.CommunityTableActivity
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.profile.presentation.MultiplePartnerProfileActivity
import jp.garrator.android.pairs.profile.presentation.PartnerProfileFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import android.widget.TextView
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import unnamed.ConfirmDialogFragment
import unnamed.ImageSourcePickerDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityFromStartTest {
    private val app = RuntimeEnvironment.getApplication()

    // Frames come as the clock goes on, one each 16 ms, as AppStart paces them.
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

    /** Signs in, with the home tab's one page the communities and a community of two male members. */
    private fun openTop(): Activity {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Communities", "mytag")
        api.state.communities.clear()
        api.state.communityCategories.clear()
        api.state.communityCategories += ApiStandIn.CommunityCategory(2, "Food")
        api.state.communities += ApiStandIn.Community(1, "Ramen lovers", participants = 12, categoryId = 2, kinds = setOf("recommend"))
        api.state.partners.clear()
        api.state.partners += ApiStandIn.Partner("p1", "Ren", "M", 31)
        api.state.partners += ApiStandIn.Partner("p2", "Kei", "M", 28)
        api.state.communityMembers.members[1] = mutableListOf("p1", "p2")
        api.state.communityTop.joined.clear()
        val top = start.launch(launcher).last().activity
        paceFrames()
        return top
    }

    /** From the top, taps the community's card and builds the screen that it starts. */
    private fun openDetail(): Activity {
        val top = openTop()
        await({ texts(top).toString() }) { clickable(top, "Ramen lovers") != null }
        Finger.click(clickable(top, "Ramen lovers")!!)
        return started(top, CommunityDetailActivity::class.java)
    }

    /** The screen that [from] started, built as the app builds it; it must be a [type]. */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        await { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun theTopShowsTheCommunitiesAndATappedOneItsMembers() {
        val detail = openDetail()
        // The member search's count of the community's two members (community_user/search/{id}) shows over the grid.
        await({ texts(detail).toString() }) { "2" in texts(detail) }

        // The grid's first card is the first member's; its tap opens the member's profile.
        val age = app.getString(R.string.partner_grid_age, 31)
        await({ texts(detail).toString() }) { clickable(detail, age) != null }
        Finger.click(clickable(detail, age)!!)
        val profile = started(detail, MultiplePartnerProfileActivity::class.java)
        val source = profile.intent.getParcelableExtra<MultiplePartnerProfileSource>("SOURCE") as MultiplePartnerProfileSource.Grid.CommunityDetail
        assertEquals("p1", source.partnerId)
        await { "Ren" in pageTexts(profile.supportFragmentManager) }
    }

    @Test
    fun aCategorysCreateButtonCreatesTheNamedCommunityWithItsCover() {
        val top = openTop()
        // The category grid lies below the sections: a finger scrolls the list down to the Food tile.
        await({ texts(top).toString() }) { clickable(top, "Food") != null || scrollDown(top) }
        Finger.click(clickable(top, "Food")!!)
        val table = started(top, CommunityTableActivity::class.java)
        tap(table.findViewById<View>(R.id.create_community_button)!!)
        val form = started(table, CreateCommunityActivity::class.java)
        val spinner = form.findViewById<Spinner>(R.id.community_category_list_spinner)!!
        await({ "spinner: ${spinner.adapter?.count}" }) { spinner.selectedItem == "Food" && spinner.isShown }
        val shown = viewTexts(form.window.decorView)
        assertTrue(shown.toString(), shown.none { "%1\$d" in it })

        // The cover: the image's tap offers the sources; the library's photo comes back from the picker and the crop.
        tap(form.findViewById<View>(R.id.network_image_view)!!)
        val window = shownDialog<ImageSourcePickerDialog>(form).window!!.decorView
        await({ "source rows: ${rows(window)}" }) { rows(window).isNotEmpty() }
        tap(rows(window).last())
        val cover = Uri.fromFile(File(app.cacheDir, "cover.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
        var pick: Intent? = null
        await { pick = shadowOf(form).nextStartedActivity; pick != null }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Intent().setData(cover))
        var crop: Intent? = null
        await { crop = shadowOf(form).nextStartedActivity; crop != null }
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cover))

        // With no name the form only says so, and sends nothing.
        val create = form.findViewById<View>(R.id.community_create_new_button)!!
        tap(create)
        val notice = shownDialog<ConfirmDialogFragment>(form)
        assertTrue(app.getString(R.string.do_not_left_empty_content_title) in viewTexts(notice.window!!.decorView))
        tap(notice.findViewById<View>(R.id.button)!!)
        assertEquals(1, api.state.communities.size)

        // The typed name, then create and the confirmation's yes.
        val name = form.findViewById<TextView>(R.id.community_creation_title)!!
        tap(name)
        assertTrue(name.hasFocus())
        name.onCreateInputConnection(EditorInfo())!!.commitText("Noodle club", 1)
        tap(create)
        tap(shownDialog<DecideDialog>(form).findViewById<View>(R.id.positive_button)!!)
        await({ api.state.communities.toString() }) { api.state.communities.size == 2 }
        val created = api.state.communities.last()
        assertEquals("Noodle club", created.name)
        assertEquals(2L, created.categoryId)
        assertEquals(api.state.photos.last().uri, created.photoUrl)
        assertTrue(created.mine)
        // The completion's button closes the form.
        val done = shownDialog<ConfirmDialogFragment>(form)
        assertTrue(app.getString(R.string.accepted_creating_community_title) in viewTexts(done.window!!.decorView))
        tap(done.findViewById<View>(R.id.button)!!)
        await { form.isFinishing }
    }

    @Test
    fun theDiscoverButtonOpensTheDiscoverScreen() {
        val top = openTop()
        val discover = app.getString(R.string.community_discover)
        await({ texts(top).toString() }) { clickable(top, discover) != null }
        // It slides in once the list's header is half scrolled away (a finger's swipe); till then it lies below the list.
        assertTrue(clickable(top, discover)!!.boundsInWindow.isEmpty)
        await({ "${clickable(top, discover)!!.boundsInWindow}" }) { !clickable(top, discover)!!.boundsInWindow.isEmpty || scrollDown(top) }
        Finger.click(clickable(top, discover)!!)
        started(top, CommunityDiscoverActivity::class.java)
    }

    /** A finger's swipe up the community list (touches from its bottom to its top); false, so that await goes on. */
    private fun scrollDown(activity: Activity): Boolean {
        val list = roots(activity).flatMap(::nodes).firstOrNull { SemanticsProperties.VerticalScrollAxisRange in it.config } ?: return false
        val box = list.boundsInWindow
        val down = SystemClock.uptimeMillis()
        (0..10).forEach { step ->
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val y = box.bottom - 10f - (box.height - 20f) * step / 10
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, box.center.x, y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        return false
    }

    /** A finger's tap on [view] once the screen has laid it out. */
    private fun tap(view: View) {
        await({ "$view: shown ${view.isShown}, ${view.width}×${view.height} px" }) { view.isShown && view.width > 0 && view.height > 0 }
        Finger.tap(view)
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /** The dialog of [form]'s dialog fragment of type [T] once it shows. */
    private inline fun <reified T : DialogFragment> shownDialog(form: FragmentActivity): android.app.Dialog {
        var dialog: android.app.Dialog? = null
        await { dialog = form.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.dialog; dialog?.isShowing == true }
        return dialog!!
    }

    private fun rows(view: View): List<View> = when (view) {
        is RecyclerView -> (0 until view.childCount).map(view::getChildAt)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    // The texts that the profile screen's pages show.
    private fun pageTexts(manager: FragmentManager): List<String> = manager.fragments.flatMap {
        if (it is PartnerProfileFragment) viewTexts(it.view) else pageTexts(it.childFragmentManager)
    }

    private fun viewTexts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(activity: Activity): List<String> = roots(activity).flatMap(ComposeNodes::texts)

    /** The semantics roots of the screen's Compose views (the top screen has several). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<SemanticsNode> {
        fun find(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        return find(activity.window.decorView)
    }

    /** The innermost clickable node that shows [text]. */
    private fun clickable(activity: Activity, text: String): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::search)
                ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in ComposeNodes.texts(it) }
        return roots(activity).firstNotNullOfOrNull(::search)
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
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = api.stop()
    }
}
