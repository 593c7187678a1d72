// Who visited me, as the app opens it (HostedPairs, the API stand-in), signed in: the Other tab's visitors row opens
// the app's open_visitor link, which the gateway turns into the top screen on the incoming tab (IntentStackHandler's
// RemoteAction.Visitor), turned to its visitors segment (IncomingAction.Visitor.OpenTop; a waiting like would keep it
// on the likes segment otherwise), whose visitors page lists the stand-in's visitors.
package jp.garrator.android.pairs.visitor.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.gateway.GatewayActivity
import jp.garrator.android.pairs.incoming.ui.IncomingFragment
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.top.ui.TopActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn

/**
 * Launches the whole app under HostedPairs against an ApiStandIn server shared by the class. A
 * session is stored, the top activity opens on the Other tab, and the visitors row is found in
 * Compose semantics and clicked. The intent this starts towards GatewayActivity is replayed
 * through AppStart.launch. The resulting TopActivity is polled until its VisitorFragment shows the
 * visitor and its IncomingFragment's pager sits on page 1. Fragments are found by a depth-first
 * search of child fragment managers, and Compose roots by walking the view tree.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class VisitorPageLaunchTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theOtherTabsVisitorsRowOpensTheVisitorsPage() {
        // The session returned by signIn, with the ad email opt-in marked confirmed, is stored
        // through AppStart before any activity starts.
        AppStart().storeSession(api.state.signIn("Taro", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        // The Other tab shows the user's main photo.
        api.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        // The server lives for the whole class, so its partner list is cleared before this test's
        // partners are added.
        api.state.partners.clear()
        api.state.partners += ApiStandIn.Partner("1", "Ren", "F", 31)
        // Sou has liked the user but has no visit time; only Ren has one, so Ren's age, 31, is
        // what the visitors page must show.
        api.state.partners += ApiStandIn.Partner("2", "Sou", "F", 29, likedMeAt = ZonedDateTime.now())
        api.state.visitors.visitedAt["1"] = ZonedDateTime.now()
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Other, null)).setup().get()

        val title = app.getString(R.string.other_visitor_title)
        var row: SemanticsNode? = null
        // The row is looked up again on every poll, across every Compose root in the window, until
        // a clickable node carries the visitors title.
        await {
            row = roots(top.window.decorView).firstNotNullOfOrNull { root ->
                ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && title in ComposeNodes.texts(it) }
            }
            row != null
        }
        Finger.click(row!!)
        // Takes started intents one at a time until one targets GatewayActivity, discarding any
        // before it; first throws if the sequence runs out without one.
        val link = generateSequence { shadowOf(top).nextStartedActivity }.first { it.component?.className == GatewayActivity::class.java.name }

        // launch returns the activities it drove; the last one is cast to TopActivity, and the
        // cast fails if it is anything else.
        val opened = AppStart().launch(link).last().activity as TopActivity
        await { visitorPage(opened.supportFragmentManager)?.view?.let { roots(it).flatMap(ComposeNodes::texts) }.orEmpty().contains("Age format 31") }
        // Page 1 of the incoming pager is the visitors segment that the launch must select.
        await { incomingTab(opened.supportFragmentManager)?.view?.findViewById<ViewPager2>(R.id.view_pager)?.currentItem == 1 }
    }

    /**
     * Searches depth-first through child fragment managers; returns null when no VisitorFragment
     * is attached anywhere.
     */
    private fun visitorPage(manager: FragmentManager): Fragment? = manager.fragments.firstNotNullOfOrNull {
        it as? VisitorFragment ?: visitorPage(it.childFragmentManager)
    }

    private fun incomingTab(manager: FragmentManager): Fragment? = manager.fragments.firstNotNullOfOrNull {
        it as? IncomingFragment ?: incomingTab(it.childFragmentManager)
    }

    /**
     * Each ViewRootForTest is a Compose root; its unmerged root semantics node keeps every node
     * separate for searching.
     */
    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * One server serves every test in the class, started before the first and stopped after the
     * last.
     */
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

    private fun await(done: () -> Boolean) {
        // 600 rounds move the looper clock by 30 seconds in all and sleep 12 seconds of real time
        // before the final assertion.
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
