// The home tab as the app reaches it (HostedPairs, the API stand-in), signed in on a device in Japan: the launcher
// reaches the top screen, whose home tab shows the server's pages "Topics" (prompt) and "Communities" (mytag) as tabs
// with the first page's prompt themes; the Communities tab shows the server's communities. A shot date page shows its
// banner, whose button opens the feature's landing page in the web view.
package jp.garrator.android.pairs.home.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import java.time.LocalDate
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.presentation.web.WebActivity
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import standin.api.PromptThemes

/**
 * Launches the app from its launcher intent with a stored session and seeds server data on the
 * shared api object, then waits for expected texts in the top activity's Compose semantics and
 * clicks nodes by their text. Each test calls paceFrames after launch. await moves the main looper
 * forward until a condition holds. texts and clickable read every Compose root found under the
 * window's decor view. The companion sets the default time zone and starts one api object for the
 * whole class. resetFrames clears the home pages after each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class HomeTabsFromStartTest {
    /**
     * Pausing the choreographer with a 16 ms frame delay makes frames arrive only as the looper's
     * clock advances, one per 16 ms of idled time. The tests call this again right after launch so
     * the pacing is in place when await starts idling.
     */
    @Before
    fun paceFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /**
     * Tests append pages with +=, and api lives for the whole class, so without this clear one
     * test's pages would also show in the next.
     */
    @After
    fun resetFrames() {
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        api.state.homePages.clear()
    }

    @Test
    fun theHomeTabShowsTheServersPagesTheTopicsThemesAndTheCommunities() {
        val start = AppStart()
        val launcher = start.launcherIntent()
        // The session is stored before launch, so the launcher starts signed in; the flag is set
        // on the signed-in object before it is stored.
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        // The pages are appended in order, and the test expects the first page's prompt themes to
        // show before any tab is clicked.
        api.state.homePages += ApiStandIn.HomePage("1", "Topics", "prompt")
        api.state.homePages += ApiStandIn.HomePage("2", "Communities", "mytag")
        api.state.prompts.themes += PromptThemes.Theme(11, "A perfect holiday", feelingType = "thoughts")
        api.state.communityCategories += ApiStandIn.CommunityCategory(2, "Food")
        api.state.communities += ApiStandIn.Community(1, "Ramen lovers", participants = 12, categoryId = 2, kinds = setOf("recommend"))
        // launch returns the activities it passes through; the last one is the screen the test
        // works on.
        val top = start.launch(launcher).last().activity
        paceFrames()

        // The first lambda only builds the failure message from the texts shown at that moment.
        await({ texts(top).toString() }) { texts(top).containsAll(listOf("Topics", "Communities", "A perfect holiday")) }
        // clickable returns null when nothing matches, so !! fails the test at this point.
        Finger.click(clickable(top, "Communities")!!)
        await({ texts(top).toString() }) { "Ramen lovers" in texts(top) }
    }

    @Test
    fun theShotDateBannersButtonOpensTheLandingPageInTheWebView() {
        val start = AppStart()
        start.storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        api.state.homePages += ApiStandIn.HomePage("1", "Shot date", "shot_date")
        api.state.shotDate = ApiStandIn.ShotDate(available = true, open = true, title = "Tonight's shot date")
        api.state.lastLoginBonusDate = LocalDate.now()
        val top = start.launch(start.launcherIntent()).last().activity
        paceFrames()

        await({ texts(top).toString() }) { "Tonight's shot date" in texts(top) && clickable(top, "Action open") != null }
        Finger.click(clickable(top, "Action open")!!)
        // nextStartedActivity is null when the click started nothing, and the safe calls then make
        // assertEquals fail instead of throwing.
        val page = shadowOf(top).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page?.component?.className)
        val app = RuntimeEnvironment.getApplication() as Pairs
        // The expected URL comes from the app's own provider for Male, matching the "M" passed to
        // signIn.
        assertEquals(app.session.webViewUrlProvider.shotDate(Gender.Male), page.getStringExtra("url"))
    }

    private fun texts(activity: Activity): List<String> = roots(activity).flatMap(ComposeNodes::texts)

    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<SemanticsNode> {
        // Each ViewRootForTest is measured and laid out first, so its semantics reflect the latest
        // state. Its unmerged root keeps inner nodes separate, which lets clickable reach them.
        fun find(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        return find(activity.window.decorView)
    }

    /** The innermost clickable node that shows [text]. */
    private fun clickable(activity: Activity, text: String): SemanticsNode? {
        // Children are searched before the node itself, so a matching descendant wins over any
        // clickable ancestor that also contains the text.
        fun search(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::search)
                ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in ComposeNodes.texts(it) }
        return roots(activity).firstNotNullOfOrNull(::search)
    }

    /**
     * The done check runs up to 400 times. Each round advances the looper by 50 ms and sleeps 20
     * ms, about 20 s of looper time in all. A last check then asserts, with shown() in the
     * message.
     */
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
            // A device in Japan: the app's region follows the time zone, and only Japan's home offers the prompt page.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            // setDefault(null) makes TimeZone fall back to the system default again.
            api.stop()
            TimeZone.setDefault(null)
        }
    }
}
