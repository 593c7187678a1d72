// The search-grouping page's curated detail as the app reaches it (HostedPairs, the API stand-in), signed in: the
// launcher reaches the top screen, whose home page is the grouped search; a partner's card in a curated section opens
// the section's detail (HomeFragmentDirections.actionHomeToCuratedDetail), whose card stack starts at that partner; its
// like button likes the partner at the server (POST user_like), its skip button nopes them (POST user_nope).
package jp.garrator.android.pairs.searchgrouping

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.searchgrouping.ui.curateddetail.SearchGroupingCuratedDetailDialog
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class CuratedDetailFromStartTest {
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

    /** Signs in with the grouped search as the home page and opens the "New partners" detail from Mio's card. */
    private fun openDetail(mioId: String = "41"): SearchGroupingCuratedDetailDialog {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Search", "search_group")
        api.state.partners.clear()
        api.state.partners += ApiStandIn.Partner(mioId, "Mio", "F", 28)
        api.state.partners += ApiStandIn.Partner("42", "Rin", "F", 26)
        api.state.likeBalance = 3  // a like costs one, as the section offers no free likes; billing answers unpaid
        val top = start.launch(launcher).last().activity as FragmentActivity
        paceFrames()

        val card = { nodes(top.window.decorView).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).any { t -> "Mio" in t } } }
        await({ nodes(top.window.decorView).flatMap(ComposeNodes::texts).toString() }) { card() != null }
        Finger.click(card()!!)
        val dialog = { fragments(top).filterIsInstance<SearchGroupingCuratedDetailDialog>().firstOrNull() }
        await({ "fragments: ${fragments(top)}" }) { dialog()?.dialog?.window != null }
        val detail = dialog()!!
        await({ texts(detail).toString() }) { "New partners" in texts(detail) && texts(detail).any { "Mio" in it } }
        return detail
    }

    /** The card's approach buttons, the buttons without text, left to right: skip, then like. */
    private fun approachButtons(detail: SearchGroupingCuratedDetailDialog): List<SemanticsNode> {
        val buttons = {
            nodes(detail.dialog!!.window!!.decorView).filter {
                it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsActions.OnClick) != null &&
                    ComposeNodes.texts(it).isEmpty()
            }.sortedBy { it.boundsInRoot.left }
        }
        await({ texts(detail).toString() }) { buttons().size >= 2 }
        return buttons()
    }

    @Test
    fun theDetailsSkipNopesThePartnerAtTheServer() {
        val detail = openDetail()
        Finger.click(approachButtons(detail).first())
        val mio = api.state.partners.first { it.id == "41" }
        await({ "Mio noped: ${mio.noped}" }) { mio.noped }
    }

    @Test
    fun theDetailsLikeLikesThePartnerAtTheServer() {
        // Mio under her own id: a request the skip case left in flight (it nopes "41") lands in the next case's state.
        val detail = openDetail(mioId = "43")
        Finger.click(approachButtons(detail)[1])
        val mio = api.state.partners.first { it.id == "43" }
        await({ "Mio liked at: ${mio.likedAt}, noped ${mio.noped}, fragments ${fragments(detail.requireActivity())}" }) { mio.likedAt != null }
        assertTrue("Mio noped", !mio.noped)
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::all)
        return activity.supportFragmentManager.fragments.flatMap(::all)
    }

    private fun texts(detail: SearchGroupingCuratedDetailDialog): List<String> =
        nodes(detail.dialog!!.window!!.decorView).flatMap(ComposeNodes::texts)

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(root: View): List<SemanticsNode> {
        fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::tree)
        fun find(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> tree(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        return find(root)
    }

    private fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        repeat(400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("shown: ${shown()}", done())
    }

    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            // A device in Japan: the app's region follows the time zone, and only Japan's home offers the grouped search.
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
